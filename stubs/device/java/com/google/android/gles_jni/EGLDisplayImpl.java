// Device stand-in: replaces android-all's EGLDisplayImpl, whose natives Robolectric cannot load.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLDisplay;

public class EGLDisplayImpl extends EGLDisplay {
    public EGLDisplayImpl(long handle) {
    }
}
