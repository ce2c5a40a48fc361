/*
 * Walks through the help, shop and about screens with taps at fixed positions. It reads their
 * private Buttons and Labels by field name to check page titles, costs and which buttons are
 * disabled, and checks the resulting Settings values. The help and shop pages use the same
 * previous and next arrows. The tests also confirm that bought upgrades set the next game's Santa.
 */
package com.dorvorix.santagotagun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Player;
import com.dorvorix.blobbles.screen.AboutScreen;
import com.dorvorix.blobbles.screen.GameScreen;
import com.dorvorix.blobbles.screen.HelpScreen;
import com.dorvorix.blobbles.screen.MainMenuScreen;
import com.dorvorix.blobbles.screen.Screen;
import com.dorvorix.blobbles.screen.ShopScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Arrow positions shared by the help pages and the shop.
     */
    static final float PREVIOUS_X = 70, NEXT_X = 410, ARROW_Y = 190;

    static boolean disabled(Screen screen, String button) {
        return ((Button) ReflectionHelpers.getField(screen, button)).isDisabled();
    }

    static String text(Screen screen, String label) {
        return ((Label) ReflectionHelpers.getField(screen, label)).getText().toString();
    }

    static TestApp withMoney(int money) {
        TestApp app = TestApp.start();
        Settings.putInteger("money", money);
        Settings.flush();
        // money is flushed before toMenu, so loading and the shop see it.
        return app.toMenu();
    }

    @Test
    public void helpPagesThroughTheHintsAndPlaysFromTheLastPage() {
        TestApp app = TestApp.atMenu();
        // Opening help at (240, 310) sets viewedHelp right away. On the first page, BACK and PLAY
        // are both disabled.
        app.tap(240, 310);
        Screen help = app.game.getScreen();
        assertTrue(help instanceof HelpScreen);
        assertTrue(Settings.getBoolean("viewedHelp"));
        assertTrue(disabled(help, "btnBack"));
        assertTrue(disabled(help, "btnPlay"));

        // The disabled PLAY and PREVIOUS on the first page do nothing, so help stays on its first
        // hint.
        app.tap(240, 190);
        app.tap(PREVIOUS_X, ARROW_Y);
        assertTrue(app.game.getScreen() instanceof HelpScreen);
        assertEquals("Attack children", text(help, "hintTitle"));

        // Seven NEXT taps move from the first hint to the eighth and last one, where NEXT is
        // disabled and PLAY is enabled.
        for (int i = 0; i < 7; i++) app.tap(NEXT_X, ARROW_Y);
        assertEquals("And finally:", text(help, "hintTitle"));
        assertTrue(disabled(help, "btnForth"));
        assertFalse(disabled(help, "btnPlay"));
        // The extra NEXT is ignored, so one PREVIOUS lands on the seventh hint, where PLAY is
        // disabled again.
        app.tap(NEXT_X, ARROW_Y);
        app.tap(PREVIOUS_X, ARROW_Y);
        assertEquals("Use special \"snow\"", text(help, "hintTitle"));
        assertTrue(disabled(help, "btnPlay"));
        app.tap(NEXT_X, ARROW_Y);

        app.tap(240, 190);
        assertTrue(app.game.getScreen() instanceof GameScreen);
    }

    @Test
    public void helpBackButtonAndBackKeyReturnToTheMenu() {
        TestApp app = TestApp.atMenu();
        app.tap(240, 310);
        app.tap(240, 70);
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);

        app.tap(240, 310);
        app.back();
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void shopBuysTheNextLevelWithEnoughCoins() {
        TestApp app = withMoney(100);
        app.tap(240, 70);
        Screen shop = app.game.getScreen();
        assertTrue(shop instanceof ShopScreen);
        assertEquals("Buy Coins", text(shop, "upgradeTitle"));
        assertTrue(disabled(shop, "btnBack"));

        // Two NEXT taps move from Buy Coins past Special Snow to Max. Health.
        app.tap(NEXT_X, ARROW_Y);
        app.tap(NEXT_X, ARROW_Y);
        assertEquals("[0/5] Max. Health", text(shop, "upgradeTitle"));
        assertEquals("Costs: 50", text(shop, "upgradeCosts"));

        // Buying level 1 for 50 leaves 50 coins. The next level costs 100, so the buy button is
        // disabled and a further tap changes nothing.
        app.tap(240, 190);
        assertEquals(1, Settings.getInteger("upgrd-maxHealth"));
        assertEquals(50, Settings.getInteger("money"));
        assertEquals("50", ((Label) app.game.getMoney().getChild(1)).getText().toString());
        assertEquals("[1/5] Max. Health", text(shop, "upgradeTitle"));
        assertEquals("Costs: 100", text(shop, "upgradeCosts"));

        assertTrue(disabled(shop, "btnBuy"));
        app.tap(240, 190);
        assertEquals(1, Settings.getInteger("upgrd-maxHealth"));
        assertEquals(50, Settings.getInteger("money"));

        // Three more NEXT taps reach Ammo Reg. on the last page. Its buy button is enabled with 50
        // coins, so its first level costs no more than that.
        for (int i = 0; i < 3; i++) app.tap(NEXT_X, ARROW_Y);
        assertEquals("[0/5] Ammo Reg.", text(shop, "upgradeTitle"));
        assertTrue(disabled(shop, "btnForth"));
        assertFalse(disabled(shop, "btnBuy"));

        app.tap(240, 70);
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void snowSellsAgainAndAgainAndAMaxedUpgradeNoMore() {
        TestApp app = TestApp.start();
        Settings.putInteger("money", 1000);
        Settings.putInteger("upgrd-snow", 1);
        Settings.putInteger("upgrd-maxAmmo", 5);
        Settings.flush();
        app.toMenu();
        app.tap(240, 70);
        Screen shop = app.game.getScreen();

        app.tap(NEXT_X, ARROW_Y);
        assertEquals("Special Snow", text(shop, "upgradeTitle"));
        assertEquals("Costs: 100", text(shop, "upgradeCosts"));
        // Snow has no maximum: two buys at 100 each take it from 1 to 3 and money from 1000 to
        // 800.
        app.tap(240, 190);
        app.tap(240, 190);
        assertEquals(3, Settings.getInteger("upgrd-snow"));
        assertEquals(800, Settings.getInteger("money"));
        assertEquals("3", ((Label) app.game.getMoney().getChild(3)).getText().toString());

        app.tap(NEXT_X, ARROW_Y);
        app.tap(NEXT_X, ARROW_Y);
        assertEquals("[5/5] Max. Ammo", text(shop, "upgradeTitle"));
        // A maxed upgrade shows no cost and cannot be bought, so tapping changes nothing.
        assertEquals("", text(shop, "upgradeCosts"));
        assertTrue(disabled(shop, "btnBuy"));
        app.tap(240, 190);
        assertEquals(5, Settings.getInteger("upgrd-maxAmmo"));
        assertEquals(800, Settings.getInteger("money"));

        app.back();
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void boughtUpgradesShapeTheNextGamesSanta() {
        // With 150 coins, buying snow for 100 and then Max. Health for 50 spends everything before
        // returning to the menu.
        TestApp app = withMoney(150);
        app.tap(240, 70);
        app.tap(NEXT_X, ARROW_Y);
        app.tap(240, 190);
        app.tap(NEXT_X, ARROW_Y);
        app.tap(240, 190);
        app.tap(240, 70);

        Settings.putBoolean("viewedHelp", true);
        Settings.flush();
        app.tap(240, 190);
        Player player = ReflectionHelpers.getField(app.game.getScreen(), "player");
        // One Max. Health level raises the maximum to 3.36, and the game starts at full health
        // with the one bought snow.
        assertEquals(3.36f, player.getMaxHealth(), 0.001f);
        assertEquals(3.36f, player.getHealth(), 0.01f);
        assertEquals(1, player.getSnow());
        assertEquals(6f, player.getMaxAmmo(), 0f);
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() {
        TestApp app = TestApp.atMenu();
        // (300, 300) opens the about page. Its BACK button spans x 154 to 326 and y 27 to 113, so
        // (240, 70) hits it.
        app.tap(300, 300);
        assertTrue(app.game.getScreen() instanceof AboutScreen);
        assertNotNull(MainMenuTest.find(app, Label.class, "VERSION 1.5"));

        app.tap(240, 70);
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
        app.tap(300, 300);
        app.back();
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
    }
}
