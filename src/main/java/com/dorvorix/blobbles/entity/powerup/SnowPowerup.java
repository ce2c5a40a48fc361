/*
 * A snowflake powerup that spins as it shows and gives the player one snow when tapped.
 */
package com.dorvorix.blobbles.entity.powerup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.entity.Player;

public class SnowPowerup extends Powerup {

  public SnowPowerup(Constants.Corner corner, Player player) {
    super(Assets.Textures.SNOWFLAKE, corner, player);
    // A centred origin makes it spin in place; it turns once over 10 seconds, and a tap's
    // clearActions stops the spin.
    setOrigin(getWidth() / 2f, getHeight() / 2f);
    addAction(Actions.rotateBy(360, 10f));
  }

  @Override
  void onClick() {
    player.addSnow(1);
  }
}
