/*
 * Base class for shop upgrades. Each one is keyed by a string and keeps its level in Settings
 * under "upgrd-" plus that key. The level is read once at construction and written back by
 * increaseLevel and setLevel, which also pays for the level out of the stored "money". The length
 * of levelCosts sets the max level, and subclasses apply the level to a Player through
 * effectOnPlayer.
 */
package com.dorvorix.blobbles.upgrade;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Player;

public abstract class Upgrade {

	protected Player player;
	protected String key;
	protected Drawable image;
	protected String name;
	protected String description;
	protected int[] levelCosts;
	protected int currentLevel;

	public Upgrade(String key, Drawable image, String name, String description) {
		// Default prices give five levels, costing 50, 100, 250, 500 and 1000.
		this(key, image, name, description, new int[] { 50, 100, 250, 500, 1000 });
	}

	public Upgrade(String key, Drawable image, String name, String description, int[] levelCosts) {
		this.key = key;
		this.image = image;
		this.name = name;
		this.description = description;
		this.levelCosts = levelCosts;
		// Loads the saved level; with no saved value the upgrade starts at 0.
		currentLevel = Settings.getInteger("upgrd-" + key, 0);
	}

	public abstract void effectOnPlayer(Player player);
	public abstract void onBuy();

	public void increaseLevel() {
		currentLevel++;
		Settings.putInteger("upgrd-" + key, currentLevel);
		// Charges the price of the level just reached. Going from 0 to 1 deducts getLevelCosts(1)
		// = 50, which matches the price ShopScreen showed before the purchase.
		Settings.putInteger("money", Settings.getInteger("money", 0) - getLevelCosts(currentLevel));
		Settings.flush();
	}

	public void setLevel(int _level) {
		currentLevel = _level;
		Settings.putInteger("upgrd-" + key, _level);
		Settings.flush();
	}

	// a single cost entry applies to every level
	public int getLevelCosts(int _level) {
		// Levels are 1-based: level 1 costs index 0. With one entry, as in BuySnowUpgrade, every
		// level costs 100.
		return levelCosts.length == 1 ? levelCosts[0] : levelCosts[_level - 1];
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public int getMaxLevel() {
		return levelCosts.length;
	}

	public String getKey() {
		return key;
	}

	public Drawable getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * Builds fresh instances on each call, so each one reloads its level from Settings at that
	 * moment.
	 */
	public static Upgrade[] getUpgrades() {
		return new Upgrade[] {
			new BuyCoinsUpgrade(),
			new BuySnowUpgrade(),
			new MaxHealthUpgrade(),
			new MaxAmmoUpgrade(),
			new HealthRegUpgrade(),
			new AmmoRegUpgrade()
		};
	}

}
