/*
 * Sells special snow for 100 coins per purchase. BuySnowUpgrade is the one type ShopScreen treats
 * as never maxed, so its level keeps growing, and effectOnPlayer passes that purchase count to
 * Player.setSnow.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.entity.Player;

public class BuySnowUpgrade extends Upgrade {

	public BuySnowUpgrade() {
		super("snow", new TextureRegionDrawable(Assets.Textures.SNOWFLAKE), "Special Snow", "Buy some special \"snow\" to help Santa out of shitty situations, having unlimited ammo and experiencing everything in slow mo.", new int[] { 100 });
	}
	
	@Override
	public void effectOnPlayer(Player player) {
		player.setSnow(currentLevel);
	}
	
	@Override
	public void onBuy() {
		return;
	}

}
