package javax.microedition.khronos.egl;

import com.fennotix.host.GLDevice;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL entry point under Robolectric, where the real class reaches EGL
 * natives in its static init. Placed ahead of android-all on the class path. Its EGL reports one
 * config, which is all libGDX asks of it before the GL device stand-in plays the surface's part.
 */
public abstract class EGLContext {
	/**
	 * Android's class creates its own EGL implementation for this field, while this stub uses the
	 * proxy from GLDevice.egl(), which reports one config.
	 */
	private static final EGL EGL_INSTANCE = GLDevice.egl();

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
