/*
 * Starts the app once and checks three things: the game is the registered application listener,
 * its first screen is a LoadingScreen, and disableAds has already been written as false.
 */
package com.dorvorix.santagotagun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.screen.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameAfterTheBillingCheck() {
        TestApp app = TestApp.start();

        assertSame(app.game, Gdx.app.getApplicationListener());
        assertTrue(app.game.getScreen() instanceof LoadingScreen);
        assertTrue(Settings.contains("disableAds"));
        assertFalse(Settings.getBoolean("disableAds"));
    }
}
