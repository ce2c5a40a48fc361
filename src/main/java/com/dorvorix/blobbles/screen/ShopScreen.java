/*
 * Builds the upgrade shop with scene2d: a logo, a darkened player, a details panel for one
 * upgrade, and buttons to buy, browse and return to the main menu. create() must build every
 * widget before its final showUpgrade(0) call, because showUpgrade writes into those labels,
 * images and buttons. showUpgrade sets the shared currentUpgradeIndex, and the click listeners
 * read it. Buying either calls the platform coin purchase or raises the upgrade's level, which
 * spends money through Upgrade.increaseLevel, and then redraws the panel.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Player;
import com.dorvorix.blobbles.upgrade.BuySnowUpgrade;
import com.dorvorix.blobbles.upgrade.Upgrade;

public class ShopScreen extends Screen {

	/**
	 * Array order is browsing order: index 0 is the coin purchase and the last index is the ammo
	 * regen upgrade. currentUpgradeIndex is only changed by showUpgrade.
	 */
	Upgrade[] upgrades = Upgrade.getUpgrades();
	int currentUpgradeIndex = 0;
	
	Label upgradeTitle;
	Label upgradeDescription;
	Label upgradeCosts;
	Image upgradeImage;
	Image upgradeCostsCoin;
	
	Button btnBuy;
	Button btnBack;
	Button btnForth;
	
	public ShopScreen(MainGame game) {
		super(game);
	}

	@Override
	public void create() {
		
		Image logo = new Image(Assets.Textures.LOGO);
    	// Centers the logo horizontally, then places its bottom 1.25 region heights below the top,
    	// leaving a quarter of its height free above it.
    	logo.setX((Constants.WIDTH-Assets.Textures.LOGO.getRegionWidth())/2);
    	logo.setY(Constants.HEIGHT - Assets.Textures.LOGO.getRegionHeight() * 1.25f);
    	game.addActor(logo);
    	
    	Player player = new Player();
    	game.addActor(player);
    	// Tints the player to 40% grey so it reads as background behind the shop widgets.
    	player.addAction(Actions.color(new Color(0.4f, 0.4f, 0.4f, 1.0f)));
		
		Label.LabelStyle lsTitle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE);
		// setScale sets an absolute scale of 3, unlike the button font further down.
		lsTitle.font.getData().setScale(3f);
		
		Label.LabelStyle lsDescription = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE);
		lsDescription.font.getData().setScale(2f);
		
		upgradeImage = new Image();
		upgradeTitle = new Label("", lsTitle);
		upgradeDescription = new Label("", lsDescription);
		// The width is set before wrapping so line breaks are known, and the same 397 is used for
		// the table cell below.
		upgradeDescription.setWidth(397);
		upgradeDescription.setWrap(true);
		upgradeCosts = new Label("", lsDescription);
		upgradeCostsCoin = new Image(Assets.Textures.COIN_SMALL);
		
		Table upgradeDetailsPanel = new Table();
		upgradeDetailsPanel.defaults().pad(5);
		upgradeDetailsPanel.pad(10);
		upgradeDetailsPanel.left().top();
		upgradeDetailsPanel.add(upgradeImage).top().padTop(12).height(48).width(48);
		Table rightSideTable = new Table();
		rightSideTable.left().top().defaults().left().top();
		rightSideTable.add(upgradeTitle).colspan(2).row();
		rightSideTable.add(upgradeDescription).width(397).colspan(2).row();
		rightSideTable.add(upgradeCosts).center();
		rightSideTable.add(upgradeCostsCoin).padLeft(6).height(24).width(24).center().left().expand();
		upgradeDetailsPanel.add(rightSideTable);
		
		upgradeDetailsPanel.setWidth(Constants.WIDTH);
		upgradeDetailsPanel.setX(0);
		// The panel fills the band from the logo's height up to the logo's bottom edge.
		upgradeDetailsPanel.setY(logo.getHeight());
		upgradeDetailsPanel.setHeight(logo.getY()-logo.getHeight());
		
		game.addActor(upgradeDetailsPanel);
		
		Skin skinButton = new Skin();
		skinButton.addRegions(Assets.Textures.skin);
		
		TextButton.TextButtonStyle tbsButton = new TextButton.TextButtonStyle();
		tbsButton.font = new BitmapFont(Gdx.files.internal("basis33.fnt"));
		tbsButton.font.setColor(Color.WHITE);
		tbsButton.fontColor = Color.WHITE;
		// BitmapFontData.scale adds to the current scale, so a freshly loaded font ends at scale
		// 4, not 3.
		tbsButton.font.getData().scale(3f);
		tbsButton.up = skinButton.getDrawable("button_up");
		tbsButton.down = skinButton.getDrawable("button_down");
		tbsButton.disabled = skinButton.getDrawable("button_disabled");
		
		btnBuy = new TextButton("BUY", tbsButton);
		btnBuy.setPosition(140, 140);
		btnBuy.setHeight(100);
		btnBuy.setWidth(200);
		btnBuy.getColor().a = 0.9f;
		btnBuy.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(!btnBuy.isDisabled()) {
					// The coin entry is matched by key and goes to the platform purchase flow; it
					// never raises a level or spends money here.
					if(upgrades[currentUpgradeIndex].getKey().equals("buyCoins")) {
						game.getPlatformSpecific().buyCoins();
					} else {
						// increaseLevel deducts the cost before showUpgrade runs, so the redraw
						// sees the new level and balance and can disable BUY.
						upgrades[currentUpgradeIndex].increaseLevel();
						showUpgrade(currentUpgradeIndex);
						game.refreshMoney();
						Assets.Sounds.play(Assets.Sounds.PURCHASE);
					}
				}
			}
		});
    	game.addActor(btnBuy);
    	
    	btnBack = new TextButton("<", tbsButton);
		btnBack.setWidth(86);
		btnBack.setHeight(86);
		btnBack.setPosition(27, 147);
		btnBack.getColor().a = 0.9f;
		btnBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(!btnBack.isDisabled()) {
					// Index 0 disables this button, so this call never receives -1.
					showUpgrade(currentUpgradeIndex - 1);
				}
			}
		});
		game.addActor(btnBack);
		
		btnForth = new TextButton(">", tbsButton);
		btnForth.setWidth(86);
		btnForth.setHeight(86);
		btnForth.setPosition(367, 147);
		btnForth.getColor().a = 0.9f;
		btnForth.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(!btnForth.isDisabled()) {
					showUpgrade(currentUpgradeIndex + 1);
				}
			}
		});
		game.addActor(btnForth);

		// This local shadows the btnBack field, so showUpgrade still enables and disables the "<"
		// button, not this one.
		TextButton btnBack = new TextButton("BACK", tbsButton);
    	btnBack.setPosition(154, 27);
    	btnBack.setHeight(86);
    	btnBack.setWidth(172);
    	btnBack.getColor().a = 0.9f;
    	btnBack.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new MainMenuScreen(game));
			}
		});
    	game.addActor(btnBack);
		
		// Must come last, since showUpgrade writes into every widget created above.
		showUpgrade(0);
		
	}
	
	@Override
	public void update() {
		// Input.Keys.BACK is the Android back key; it leaves the shop the same way the BACK button
		// does.
		if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			game.setScreen(new MainMenuScreen(game));
		}
	}
	
	@Override
	public void render() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		// Three fonts are created in create() and each is disposed once here; upgradeCosts shares
		// the description font, so it needs no call of its own.
		upgradeTitle.getStyle().font.dispose();
		upgradeDescription.getStyle().font.dispose();
		((TextButton) btnBuy).getStyle().font.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	/**
	 * Redraws the panel for upgrades[index] and refreshes all three button states. There is no
	 * bounds check: callers only pass neighbours of the current index, and the disabled states at
	 * each end keep those in range.
	 */
	private void showUpgrade(int index) {
		
		currentUpgradeIndex = index;
		
		upgradeImage.setDrawable(upgrades[index].getImage());
		// Single-level items show just the name. Otherwise the level goes in front: at level 2 of
		// 5 the title reads "[2/5] Max. Health".
		upgradeTitle.setText((upgrades[index].getMaxLevel() == 1 ? "" : "[" + upgrades[index].getCurrentLevel() + "/" + upgrades[index].getMaxLevel() + "] ") + upgrades[index].getName());
		upgradeDescription.setText(upgrades[index].getDescription());
		
		boolean upgradeable = true;
		// Stays -1 for maxed upgrades, which hides the cost text and coin below.
		int costs = -1;
		
		// snow can be bought again and again, regardless of its level
		if(upgrades[index].getCurrentLevel() >= upgrades[index].getMaxLevel() && !(upgrades[index] instanceof BuySnowUpgrade)) {
			upgradeable = false;
		}
		
		if(upgradeable) {
			// Shows the price of the next level. A default-cost upgrade at level 2 shows
			// getLevelCosts(3) = 250.
			costs = upgrades[index].getLevelCosts(upgrades[index].getCurrentLevel() + 1);
		}

		// The coin entry's single cost of -1 fails costs > 0, so it shows no price even though it
		// stays buyable.
		upgradeCosts.setText(costs > 0 ? "Costs: " + costs : "");
		upgradeCostsCoin.setVisible(costs > 0);
		
		btnBack.setDisabled(index == 0);
		btnForth.setDisabled(index == upgrades.length - 1);
		// With 120 money and a cost of 250, BUY is disabled. For the coin entry the cost is -1, so
		// a balance of -1 or more leaves BUY enabled.
		btnBuy.setDisabled(Settings.getInteger("money", 0) < costs || !upgradeable);
		
	}

}
