/*
 * A bullet-icon powerup whose click sets the player's ammo regeneration to twice its default,
 * passing 10 as the duration.
 */
package com.dorvorix.blobbles.entity.powerup;

import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.entity.Player;

public class AmmoPowerup extends Powerup {

  public AmmoPowerup(Constants.Corner corner, Player player) {
    super(Assets.Textures.BULLET, corner, player);
  }

  @Override
  void onClick() {
    player.setAmmoReg(player.getDefaultAmmoReg() * 2, 10f);
  }
}
