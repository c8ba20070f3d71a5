package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context (EGL10.EGL_NO_CONTEXT is one), whose real class creates
 * a native GL binding. Placed ahead of android-all on the class path.
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	/**
	 * Returns null here, whereas Android's class returns the GL binding it makes in its
	 * constructor.
	 */
	@Override
	public GL getGL() {
		return null;
	}
}
