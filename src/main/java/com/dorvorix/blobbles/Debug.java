/*
 * Logs through Gdx.app only while DEBUG is true; the one-argument form tags each message with the
 * caller's class and method, read from a stack trace.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.Gdx;

public class Debug {
    public static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG) {
        	// Stack frame 1 is the method that called d, since frame 0 is d itself.
        	Gdx.app.log(new Exception().getStackTrace()[1].getClassName(), "(" + new Exception().getStackTrace()[1].getMethodName() + ") " + msg);
		}
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
        	Gdx.app.log(tag, msg);
		}
    }
}
