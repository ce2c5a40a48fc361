/*
 * A coin powerup whose click adds 10 to the player's score; it changes nothing else.
 */
package com.dorvorix.blobbles.entity.powerup;

import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.entity.Player;

public class CoinPowerup extends Powerup {

  public CoinPowerup(Constants.Corner corner, Player player) {
    super(Assets.Textures.COIN, corner, player);
  }

  @Override
  void onClick() {
    player.addScore(10);
  }
}
