package app.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on a fixed number of daemon worker threads, in the order they are given.
 */
public class TaskExecutor {
    private final ExecutorService executor;

    public TaskExecutor(int threads) {
        executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "TaskExecutor");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** A task that can be told to stop. */
    public interface Cancelable {
        void cancel();
    }
}
