package com.quanevik.galatsaraylivewallpaper.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU: a GL10 that draws nothing and records the calls made on it, one frame at
 * a time (a frame starts at glClear), so at most two frames are held. glGenTextures hands out
 * fresh ids; the ids not yet deleted are in live.
 */
public class RecordingGL implements InvocationHandler {

	public final GL10 gl = (GL10) Proxy.newProxyInstance(
			RecordingGL.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	public final Set<Integer> live = ConcurrentHashMap.newKeySet();
	public volatile List<String> lastFrame = new ArrayList<>();
	public volatile int frames;
	private List<String> calls = new ArrayList<>();
	private int nextId = 1;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glClear")) {
			lastFrame = calls;
			calls = new ArrayList<>();
			frames++;
		}
		for (int i = 0; name.equals("glGenTextures") && i < (int) args[0]; i++) {
			((int[]) args[1])[(int) args[2] + i] = nextId;
			live.add(nextId++);
		}
		for (int i = 0; name.equals("glDeleteTextures") && i < (int) args[0]; i++) {
			live.remove(((int[]) args[1])[(int) args[2] + i]);
		}
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; args != null && i < args.length; i++) {
			Object arg = args[i];
			if (arg instanceof FloatBuffer) {
				float[] values = new float[((FloatBuffer) arg).limit()];
				((FloatBuffer) arg).duplicate().get(values);
				arg = Arrays.toString(values);
			} else if (arg instanceof int[]) {
				arg = Arrays.toString((int[]) arg);
			}
			call.append(i > 0 ? ", " : "").append(arg);
		}
		calls.add(call.append(')').toString());
		Class<?> type = method.getReturnType();
		return type == int.class ? 0 : type == boolean.class ? false : null;
	}
}
