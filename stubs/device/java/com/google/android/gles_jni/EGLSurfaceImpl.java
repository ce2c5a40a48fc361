// Device stand-in: replaces android-all's EGLSurfaceImpl, whose natives Robolectric cannot load.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLSurface;

public class EGLSurfaceImpl extends EGLSurface {
    public EGLSurfaceImpl(long handle) {
    }
}
