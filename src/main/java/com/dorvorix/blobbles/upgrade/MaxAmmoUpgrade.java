/*
 * Raises maximum ammo by (0.5 + 0.02·L)·L for level L, then refills ammo to the new maximum. Level
 * 1 adds 0.52 and level 5 adds 0.6·5 = 3.0.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.entity.Player;

public class MaxAmmoUpgrade extends Upgrade {

	public MaxAmmoUpgrade() {
		super("maxAmmo", new TextureRegionDrawable(Assets.Textures.BULLET), "Max. Ammo", "Increases Santa's maximum amount of ammo.");
	}

	@Override
	public void effectOnPlayer(Player player) {
		player.setMaxAmmo(player.getMaxAmmo() + ( 0.5f + 0.02f * currentLevel) * currentLevel);
		player.setAmmo(player.getMaxAmmo());
	}
	
	@Override
	public void onBuy() {
		return;
	}
	
}
