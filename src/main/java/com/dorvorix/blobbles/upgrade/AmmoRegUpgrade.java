/*
 * Raises the player's default ammo regeneration by (0.008 + 0.0004·L)·L for the stored level L,
 * over five levels at the default prices. At level 5 this adds (0.008 + 0.002)·5 = 0.05.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.entity.Player;

public class AmmoRegUpgrade extends Upgrade {

	public AmmoRegUpgrade() {
		super("ammoReg", new TextureRegionDrawable(Assets.Textures.BULLET), "Ammo Reg.", "Increases Santa's ammo reload speed.");
	}
	
	@Override
	public void effectOnPlayer(Player player) {
		player.setDefaultAmmoReg(player.getDefaultAmmoReg() + (0.008f + 0.0004f * currentLevel) * currentLevel);
	}
	
	@Override
	public void onBuy() {
		return;
	}

}
