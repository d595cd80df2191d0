// Stand-in for the device's GPU and EGL under Robolectric, which has neither: a GL20 (libGDX's
// interface), a GL10 and an EGL10 that draw nothing. Created shaders, programs, buffers and
// textures get increasing ids, shaders compile and programs link, EGL says yes to everything.
package com.tormevia.StandIns;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NoGpu implements InvocationHandler {
	private int lastId = 0;

	public static GL20 gl20() {
		return create(GL20.class);
	}

	public static GL10 gl10() {
		return create(GL10.class);
	}

	public static EGL10 egl10() {
		return create(EGL10.class);
	}

	private static <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new NoGpu()));
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class) {
			return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "NoGpu";
		}
		if (name.equals("glGetString")) {
			return "OpenGL ES 2.0";
		}
		if ((name.startsWith("glCreate") || name.startsWith("glGen")) && type == int.class) {
			return ++lastId;
		}
		if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
			((IntBuffer) args[2]).put(0, 1);
		}
		if (name.equals("eglChooseConfig")) {
			if (args[2] != null) {
				((EGLConfig[]) args[2])[0] = new EGLConfig() {
				};
			}
			((int[]) args[4])[0] = 1;
		}
		if (type == boolean.class) {
			return true;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == String.class) {
			return "";
		}
		return null;
	}
}
