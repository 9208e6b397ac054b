/*
 * Groups the three executors the SDK schedules work on. A single-thread executor handles database
 * and file work, so those tasks run one at a time in submission order. A three-thread pool handles
 * network downloads, and the third executor posts to the main thread's Handler for listener
 * callbacks.
 */
package ad.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHolder {

	private final Executor ioExecutor;
	private final Executor networkExecutor;
	private final Executor mainExecutor;

	private ExecutorHolder(Executor ioExecutor, Executor networkExecutor, Executor mainExecutor) {
		this.ioExecutor = ioExecutor;
		this.networkExecutor = networkExecutor;
		this.mainExecutor = mainExecutor;
	}

	public Executor getIoExecutor() {
		return ioExecutor;
	}

	public Executor getMainExecutor() {
		return mainExecutor;
	}

	public Executor getNetworkExecutor() {
		return networkExecutor;
	}
	
	ExecutorHolder() {
		this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
	}

	private static class MainThreadExecutor implements Executor {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			handler.post(command);
		}
    }

}
