/*
 * Checks the menu reached after loading: stored settings, the money display, the highscore label,
 * the sound and music toggles, REMOVE ADS, the back key, and pause and resume. find and icon
 * search the game's entities by type and text, or by the region behind an Image; PlatformTest and
 * ScreensTest reuse find. soundsPlayed and musicVolume read Robolectric shadows of the SoundPool
 * and MediaPlayer that libGDX's Android audio holds, to observe sound without hearing it.
 */
package com.dorvorix.santagotagun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.screen.MainMenuScreen;
import com.dorvorix.blobbles.screen.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** The first actor on the screen of that type, and of that text where one is given. */
    static <T extends Actor> T find(TestApp app, Class<T> type, String text) {
        // Searches in child order, so the earliest match wins. A null text matches any actor of
        // the type.
        for (Actor actor : app.game.getEntities().getChildren()) {
            if (type.isInstance(actor) && (text == null || text.equals(textOf(actor)))) {
                return type.cast(actor);
            }
        }
        return null;
    }

    static String textOf(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        // Other actor types give null, so a non-null text never matches them.
        return null;
    }

    static Image icon(TestApp app, Object region) {
        for (Actor actor : app.game.getEntities().getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() != null
                    && ReflectionHelpers.getField(((Image) actor).getDrawable(), "region") == region) {
                return (Image) actor;
            }
        }
        return null;
    }

    static int soundsPlayed() {
        SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
        // playedSounds grows by one with each play, so its size is the total number of plays so
        // far.
        List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        return played.size();
    }

    static float musicVolume() {
        MediaPlayer player = ReflectionHelpers.getField(Assets.Sounds.MUSIC, "player");
        // The left channel's volume is used as the music volume.
        return shadowOf(player).getLeftVolume();
    }

    @Test
    public void loadingReachesTheMenu() {
        TestApp app = TestApp.atMenu();

        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
        // With no stored ammoReg, upgrd-maxAmmo reads 0. The next test shows loading copies
        // ammoReg into it: 2 becomes 2.
        assertEquals(0, Settings.getInteger("upgrd-maxAmmo"));
        assertTrue(app.game.getMoney().isVisible());
        assertEquals("0", ((Label) app.game.getMoney().getChild(1)).getText().toString());
        assertEquals("0", ((Label) app.game.getMoney().getChild(3)).getText().toString());
        assertNotNull(find(app, Label.class, "HIGHSCORE: 0"));
        assertTrue(Assets.Sounds.MUSIC.isPlaying());
    }

    @Test
    public void aStoredHighscoreAndAmmoRegShowAfterLoading() {
        TestApp app = TestApp.start();
        // Written after start but before toMenu, so loading reads these values.
        Settings.putInteger("highscore_1.5", 420);
        Settings.putInteger("upgrd-ammoReg", 2);
        Settings.flush();
        app.toMenu();

        assertNotNull(find(app, Label.class, "HIGHSCORE: 420"));
        assertEquals(2, Settings.getInteger("upgrd-maxAmmo"));
    }

    @Test
    public void soundIconSilencesTheSounds() {
        TestApp app = TestApp.atMenu();
        Image sound = icon(app, Assets.Textures.SOUND);
        int before = soundsPlayed();
        Assets.Sounds.play(Assets.Sounds.PUNCH);
        assertEquals(before + 1, soundsPlayed());

        // Tapping the sound icon turns sound off and dims the icon to alpha 0.45. The next play is
        // then not counted.
        app.tap(75, 25);

        assertFalse(Settings.getBoolean("playSound"));
        assertEquals(.45f, sound.getColor().a, 0.001f);
        Assets.Sounds.play(Assets.Sounds.PUNCH);
        assertEquals(before + 1, soundsPlayed());

        app.tap(75, 25);
        assertTrue(Settings.getBoolean("playSound"));
        assertEquals(1f, sound.getColor().a, 0.001f);
    }

    @Test
    public void musicIconMutesTheMusic() {
        TestApp app = TestApp.atMenu();
        Image music = icon(app, Assets.Textures.MUSIC);
        assertEquals(1f, musicVolume(), 0.001f);

        // Muting sets the volume to 0 but leaves the music playing.
        app.tap(22, 25);

        assertFalse(Settings.getBoolean("playMusic"));
        assertEquals(0f, musicVolume(), 0.001f);
        assertEquals(.45f, music.getColor().a, 0.001f);
        assertTrue(Assets.Sounds.MUSIC.isPlaying());
    }

    @Test
    public void removeAdsShowsOnlyWhileAdsAreOn() {
        TestApp app = TestApp.atMenu();
        assertTrue(find(app, TextButton.class, "REMOVE ADS").isVisible());

        Settings.putBoolean("disableAds", true);
        Settings.flush();
        // toggleAdsButton reads the setting again, so it must run after the flush.
        app.game.toggleAdsButton();

        assertFalse(find(app, TextButton.class, "REMOVE ADS").isVisible());
    }

    @Test
    public void backKeyOnTheMenuExits() {
        TestApp app = TestApp.atMenu();

        app.back();
        // Runs the queued UI-thread work so that the finish call has happened before the check.
        app.idleUiThread();

        assertTrue(app.launcher.isFinishing());
    }

    @Test
    public void pauseAndResumeReloadTheAssetsAndKeepTheScreen() throws Exception {
        TestApp app = TestApp.atMenu();
        Screen menu = app.game.getScreen();
        Object walking = Assets.Textures.PLAYER_DOWN;

        // After a pause and resume, PLAYER_DOWN is a new object, which shows the assets were
        // reloaded, while the same menu screen stays current.
        app.gl.whilePausing(() -> app.controller.pause());
        app.controller.resume();
        app.frame();

        assertNotSame(walking, Assets.Textures.PLAYER_DOWN);
        assertSame(menu, app.game.getScreen());
    }
}
