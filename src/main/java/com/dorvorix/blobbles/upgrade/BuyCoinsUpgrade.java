/*
 * Shop entry that sells coins through the platform rather than raising a level. Its single cost of
 * -1 gives a max level of 1, so ShopScreen never prints a price for it, and both hooks do nothing.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.entity.Player;

public class BuyCoinsUpgrade extends Upgrade {

	public BuyCoinsUpgrade() {
		super("buyCoins", new TextureRegionDrawable(Assets.Textures.COIN), "Buy Coins", "Adds 250 coins to your current balance for a very fair price.\n\nAlso a good possibility to support me by donation, if you want to. Thanks! :)", new int[] { -1 });
	}
	
	@Override
	public void effectOnPlayer(Player player) {
		return;
	}
	
	@Override
	public void onBuy() {
		return;
	}

}
