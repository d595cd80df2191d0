// Stand-in for Android's native GL binding under Robolectric: EGL's constants create one, and
// nothing draws through it.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
