/*
 * Raises maximum health by (0.35 + 0.01·L)·L for level L, then heals to the new maximum. Level 1
 * adds 0.36 and level 5 adds 0.4·5 = 2.0.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.entity.Player;

public class MaxHealthUpgrade extends Upgrade {

	public MaxHealthUpgrade() {
		super("maxHealth", new TextureRegionDrawable(Assets.Textures.HEART), "Max. Health", "Increases Santa's maximum amount of hitpoints.");
	}

	@Override
	public void effectOnPlayer(Player player) {
		player.setMaxHealth(player.getMaxHealth() + (0.35f + 0.01f * currentLevel) * currentLevel);
		player.setHealth(player.getMaxHealth());
	}
	
	@Override
	public void onBuy() {
		return;
	}

}
