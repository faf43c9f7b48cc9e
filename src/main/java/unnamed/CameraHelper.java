/*
 * Checks that the caller is on the main thread by comparing the current thread's id with the main
 * looper's thread id, and throws IllegalStateException otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class CameraHelper {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void checkThread() {
		final long tid = Thread.currentThread().getId();
		final long mid = Looper.getMainLooper().getThread().getId();
		if (tid != mid) {
			throw new IllegalStateException("cannot run in thread:"
					+ Thread.currentThread());
		}
	}


}
