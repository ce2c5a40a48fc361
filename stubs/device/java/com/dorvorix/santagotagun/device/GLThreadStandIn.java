// Device stand-in: plays the GL thread's part on the caller's thread, since the real GL thread
// waits for a surface that never comes under Robolectric.
package com.dorvorix.santagotagun.device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLThreadStandIn {
    public static final int WIDTH = 480, HEIGHT = 800;

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == String.class ? ShadowGLES20.VERSION : null);
    private final AndroidGraphics graphics;

    /**
     * Creates the surface, which creates and sizes the game. Gdx.graphics must be the app's.
     */
    public GLThreadStandIn() {
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    public AndroidGraphics getGraphics() {
        return graphics;
    }

    public void frame() {
        graphics.onDrawFrame(gl);
    }

    /**
     * Runs the activity's pause, drawing the frame that takes the pause once the pausing thread
     * waits for it.
     */
    public void whilePausing(Runnable pause) throws InterruptedException {
        Thread caller = Thread.currentThread();
        boolean[] done = {false};
        Thread glThread = new Thread(() -> {
            while (caller.getState() != Thread.State.TIMED_WAITING && !done[0]) {
                Thread.yield();
            }
            if (!done[0]) {
                frame();
            }
        });
        glThread.start();
        pause.run();
        done[0] = true;
        glThread.join();
    }
}
