package com.fennotix.host;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU and the GL thread under Robolectric, which never creates a GL surface. It
 * gives libGDX a GL20 that accepts every call (shaders compile and link, names are fresh ids) and
 * plays the surface's part: it creates the surface (which runs the game's create() and resize())
 * and draws frames (which run posted runnables, input and render()). Pixmaps use libGDX's real
 * natives; nothing is drawn anywhere.
 */
public final class GLDevice {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;

	private static int nextId = 1;

	private static final Object GL = Proxy.newProxyInstance(GLDevice.class.getClassLoader(),
			new Class<?>[] { GL20.class, GL10.class }, (proxy, m, args) -> answerGL(m, args));

	private final AndroidGraphics graphics;

	private GLDevice(AndroidGraphics graphics) {
		this.graphics = graphics;
	}

	/** EGL that reports one config to libGDX's GL ES 2.0 check. */
	public static EGL egl() {
		return (EGL) Proxy.newProxyInstance(GLDevice.class.getClassLoader(),
				new Class<?>[] { EGL11.class }, (proxy, m, args) -> {
					if (m.getName().equals("eglChooseConfig")) {
						((int[]) args[4])[0] = 1;
					}
					return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
	}

	/** Creates the surface of a started activity: the game's create() and resize() run. */
	public static GLDevice attach(AndroidApplication activity) {
		AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) GL);
		graphics.onSurfaceCreated((GL10) GL, null);
		graphics.onSurfaceChanged((GL10) GL, WIDTH, HEIGHT);
		return new GLDevice(graphics);
	}

	/** Draws one frame. */
	public void frame() {
		graphics.onDrawFrame((GL10) GL);
	}

	/** Draws frames until the condition holds, for at most the given time; says whether it held. */
	public boolean frameUntil(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frame();
		}
		return condition.getAsBoolean();
	}

	private static Object answerGL(Method m, Object[] args) {
		String name = m.getName();
		Class<?> type = m.getReturnType();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			// Compile and link succeed; the program has no active attributes or uniforms.
			int pname = (Integer) args[1];
			((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
		} else if (name.equals("glGetIntegerv")) {
			((IntBuffer) args[1]).put(0, 4096);
		} else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = ids.position(); i < ids.position() + (Integer) args[0]; i++) ids.put(i, nextId++);
		}
		if (type == String.class) {
			return name.equals("glGetString") ? "OpenGL ES 2.0 stand-in" : "";
		}
		if (type == int.class) {
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (name.startsWith("glGen") || name.startsWith("glCreate") || name.endsWith("Location")) return nextId++;
			return 0;
		}
		if (type == boolean.class) return Boolean.FALSE;
		if (type == float.class) return 0f;
		return null;
	}
}
