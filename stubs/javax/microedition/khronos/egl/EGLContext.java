// Stand-in for Android's EGLContext under Robolectric, whose EGL is native: getEGL answers the
// EGL10 of the GPU stand-in, which says yes to everything.
package javax.microedition.khronos.egl;

import com.tormevia.StandIns.NoGpu;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = NoGpu.egl10();

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
