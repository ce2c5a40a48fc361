package com.dorvorix.santagotagun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.screen.MainMenuScreen;
import com.dorvorix.santagotagun.device.GLThreadStandIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts AndroidLauncher under Robolectric and plays the GL thread and the user's touches and keys.
 * Statics that Robolectric keeps between tests are reset first.
 */
public class TestApp {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final MainGame game;
    public final GLThreadStandIn gl;

    private TestApp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SUCCESS);
        MainGame.setSpeed(1);
        MainGame.setState(MainGame.State.RUNNING);
        if (Gdx.app != null) {
            Settings.clear();
            Settings.flush();
        }
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        game = launcher.game;
        gl = new GLThreadStandIn();
    }

    /** The app started, its surface created, and nothing loaded yet. */
    public static TestApp start() {
        return new TestApp();
    }

    /** The app started and drawn until the main menu shows. */
    public static TestApp atMenu() {
        return new TestApp().toMenu();
    }

    /** Draws frames until the assets have loaded and the main menu shows. */
    public TestApp toMenu() {
        long end = System.currentTimeMillis() + 20_000;
        while (!(game.getScreen() instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
            frame();
        }
        return this;
    }

    public void frame() {
        gl.frame();
    }

    /** Draws frames for the given seconds of the wall clock. */
    public void run(float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            gl.frame();
        }
    }

    private void touch(int action, float stageX, float stageY) {
        long now = SystemClock.uptimeMillis();
        View view = gl.getGraphics().getView();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, stageX, GLThreadStandIn.HEIGHT - stageY, 0));
    }

    /** A tap at stage coordinates, taken by the stage on the next frame. */
    public void tap(float stageX, float stageY) {
        touch(MotionEvent.ACTION_DOWN, stageX, stageY);
        touch(MotionEvent.ACTION_UP, stageX, stageY);
        frame();
    }

    /** A quick swipe of 150 px from the stage's centre by (dx, dy), one of them 0. */
    public void swipe(int dx, int dy) {
        float x = 240, y = 400;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 3; i++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * 50 * i, y + dy * 50 * i);
        }
        touch(MotionEvent.ACTION_UP, x + dx * 150, y + dy * 150);
        frame();
    }

    public void key(int keyCode) {
        View view = gl.getGraphics().getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    public void idleUiThread() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
