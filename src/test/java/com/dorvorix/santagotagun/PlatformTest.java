/*
 * Tests ads, in-app purchases, the leaderboard and the rate link through the AndroidLauncher that
 * TestApp holds. loseAGame starts a game from the menu or a game over, sets the score, drops
 * Santa's health to 0 and places a child on him. One frame later it asserts GameOverScreen, then
 * waits 0.3 s so the 0.2 s heart blink ends; GameTest reuses it. iabHelper.pay marks a product as
 * paid, so a purchase tap after it succeeds while one before it changes nothing.
 */
package com.dorvorix.santagotagun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Enemy;
import com.dorvorix.blobbles.entity.Player;
import com.dorvorix.blobbles.screen.GameOverScreen;
import com.dorvorix.blobbles.screen.GameScreen;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /** From the menu or a game over, a new game that Santa loses at once with that score. */
    static void loseAGame(TestApp app, int score) {
        // (240, 190) is PLAY on the menu and AGAIN on the game over screen, so both starting
        // points work.
        app.tap(240, 190);
        GameScreen screen = (GameScreen) app.game.getScreen();
        Player player = ReflectionHelpers.getField(screen, "player");
        Group walking = ReflectionHelpers.getField(screen, "walkingEntities");
        player.setScore(score);
        player.setHealth(0);
        // No actions are cleared, because the single frame already lets the child at Santa's spot
        // hurt him.
        Enemy enemy = new Enemy(0, 1, Constants.Direction.DOWN, 1);
        enemy.setPosition(224, 384);
        walking.addActor(enemy);
        app.frame();
        assertTrue(app.game.getScreen() instanceof GameOverScreen);
        // Santa's red heart blinks over the screen for 0.2 s.
        app.run(0.3f);
    }

    static TestApp helpSeen() {
        TestApp app = TestApp.start();
        // viewedHelp is flushed before loading, so PLAY skips HelpScreen.
        Settings.putBoolean("viewedHelp", true);
        Settings.flush();
        return app.toMenu();
    }

    @Test
    public void everyThirdGameOverShowsAnAd() {
        TestApp app = helpSeen();
        // Each value is lastAd after one more loss: -1 after the first, then 1, 0, 2 repeating
        // with a period of three.
        int[] expected = {-1, 1, 0, 2, 1, 0, 2};
        for (int lastAd : expected) {
            loseAGame(app, 0);
            assertEquals(lastAd, Settings.getInteger("lastAd"));
        }
    }

    @Test
    public void noAdsOnceAdsAreDisabled() {
        TestApp app = TestApp.start();
        Settings.putBoolean("viewedHelp", true);
        Settings.putBoolean("disableAds", true);
        Settings.flush();
        app.toMenu();
        loseAGame(app, 0);
        // With ads disabled, lastAd is never written.
        assertFalse(Settings.contains("lastAd"));
    }

    @Test
    public void removeAdsDisablesAdsOnlyWhenPaid() {
        TestApp app = TestApp.atMenu();
        TextButton removeAds = MainMenuTest.find(app, TextButton.class, "REMOVE ADS");
        // Without payment, tapping REMOVE ADS leaves ads on and the button visible.
        app.tap(240, 515);
        assertFalse(Settings.getBoolean("disableAds"));
        assertTrue(removeAds.isVisible());

        app.launcher.iabHelper.pay(AndroidLauncher.SKU_DISABLE_ADS);
        app.tap(240, 515);
        assertTrue(Settings.getBoolean("disableAds"));
        assertFalse(removeAds.isVisible());
    }

    @Test
    public void buyCoinsAddsTwoHundredFiftyOnlyWhenPaid() {
        TestApp app = TestApp.atMenu();
        // Opens the shop. Its first page, Buy Coins, has the buy button at (240, 190).
        app.tap(240, 70);
        app.tap(240, 190);
        assertEquals(0, Settings.getInteger("money", 0));

        app.launcher.iabHelper.pay(AndroidLauncher.SKU_BUY_COINS);
        app.tap(240, 190);
        assertEquals(250, Settings.getInteger("money"));
        assertEquals("250", ((Label) app.game.getMoney().getChild(1)).getText().toString());
        // A third tap leaves 250, so one payment grants the coins only once.
        app.tap(240, 190);
        assertEquals(250, Settings.getInteger("money"));
    }

    @Test
    public void leaderboardSignsInSubmitsAndOpensThenGameOversSubmit() {
        TestApp app = TestApp.start();
        // The stored highscore of 30 is written before loading, so the leaderboard tap can submit
        // it.
        Settings.putInteger("highscore_1.5", 30);
        Settings.putBoolean("viewedHelp", true);
        Settings.flush();
        app.toMenu();
        String id = app.launcher.getString(R.string.leaderboard_id);
        // getBestScore is null when no score exists yet, so the check below uses 0 in that case.
        Long before = Games.Leaderboards.getBestScore(id);

        // The leaderboard tap signs in, submits max(30, best), and starts the leaderboard activity
        // for that id.
        app.tap(70, 190);
        assertTrue(app.launcher.gameHelper.isSignedIn());
        assertEquals(Math.max(30L, before == null ? 0 : before), (long) Games.Leaderboards.getBestScore(id));
        Intent shown = shadowOf(app.launcher).getNextStartedActivityForResult().intent;
        assertEquals(id, shown.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));

        loseAGame(app, 100_000);
        assertEquals(100_000L, (long) Games.Leaderboards.getBestScore(id));
    }

    @Test
    public void leaderboardWithoutPlayServicesShowsTheErrorInstead() {
        TestApp app = TestApp.atMenu();
        // Availability changes after the menu is reached, so only the leaderboard tap sees the
        // missing service.
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SERVICE_MISSING);

        app.tap(70, 190);

        assertFalse(app.launcher.gameHelper.isSignedIn());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.launcher.getString(R.string.common_google_play_services_unknown_issue), ShadowToast.getTextOfLatestToast());
        // Shows an error dialog and toast and starts no activity.
        assertNull(shadowOf(app.launcher).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        TestApp app = TestApp.atMenu();
        // The rate tap first opens the store link.
        app.tap(410, 190);
        assertEquals(Uri.parse("market://details?id=com.dorvorix.santagotagun"), shadowOf(app.launcher).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.dorvorix.santagotagun");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities(true) makes starting an intent with no handler throw. With only a
        // browser registered for the web page, the store link fails and the app falls back to the
        // web page.
        shadowOf(app.launcher.getApplication()).checkActivities(true);
        app.tap(410, 190);
        assertEquals(web, shadowOf(app.launcher).getNextStartedActivity().getData());
    }
}
