/*
 * Raises the player's default health regeneration by (0.002 + 0.0002·L)·L for the stored level L.
 * At level 5 this adds (0.002 + 0.001)·5 = 0.015.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.entity.Player;

public class HealthRegUpgrade extends Upgrade {

	public HealthRegUpgrade() {
		super("healthReg", new TextureRegionDrawable(Assets.Textures.HEART), "Health Reg.", "Increases Santa's hitpoint regeneration speed.");
	}
	
	@Override
	public void effectOnPlayer(Player player) {
		player.setDefaultHealthReg(player.getDefaultHealthReg() + (0.002f + 0.0002f * currentLevel) * currentLevel);
	}
	
	@Override
	public void onBuy() {
		return;
	}

}
