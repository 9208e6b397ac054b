/*
 * Holds three executors for disk work, network work and main-thread work. The package-private
 * no-argument constructor builds them once, and the getters hand them out. Disk tasks run on a
 * single thread, so they execute one at a time in submission order. Network tasks share a fixed
 * pool of twice the processor count. Main-thread tasks are posted to the main looper's Handler.
 */
package art.color.planet.paint.app;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 调度器
 */
public class AppExecutors {

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public Executor networkIO() {
        return networkIO;
    }


    private static final int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device this gives 8 network threads, and threads of a fixed pool stay alive once
     * started.
     */
    private static final int POOL_SIZE = NUMBER_OF_CORES * 2;

    AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(POOL_SIZE),
                new MainThreadExecutor());
    }

    private static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Posting always queues the runnable for a later turn of the main loop, even when
            // execute is called from the main thread itself.
            handler.post(runnable);
        }
    }
}
