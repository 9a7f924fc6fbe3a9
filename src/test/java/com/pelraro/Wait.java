/*
 * Polls a condition from the test thread, idling Robolectric's main looper before each check so
 * that queued main-thread callbacks run first; it sleeps 20 ms between rounds and throws
 * AssertionError once the deadline has passed.
 */
package com.pelraro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Test helper: runs the main looper (where Volley and the app's handlers deliver) until a condition holds. */
public final class Wait {
	private Wait() {
	}

	/** Idles the main looper every 20 ms until the condition is true; fails after timeoutMs. */
	public static void until(long timeoutMs, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			Thread.sleep(20);
		}
	}
}
