// GPU stand-in: a Robolectric shadow of GLES20 that compiles every shader and links every program,
// with no attributes or uniforms, and names each new texture with a fresh nonzero id, so that
// disposing a texture deletes it. The other GL calls answer 0, false or null.
package com.dorvorix.santagotagun.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
    public static final String VERSION = "OpenGL ES 2.0";
    private static int lastTexture;

    @Implementation
    protected static String glGetString(int name) {
        return VERSION;
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = ++lastTexture;
        }
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return 1;
    }

    @Implementation
    protected static int glCreateProgram() {
        return 1;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        boolean active = pname == GLES20.GL_ACTIVE_ATTRIBUTES || pname == GLES20.GL_ACTIVE_UNIFORMS;
        params.put(params.position(), active ? 0 : 1);
    }
}
