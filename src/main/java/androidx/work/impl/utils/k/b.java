package androidx.work.impl.utils.k;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.concurrent.Executor;

public class b implements TaskExecutor {
    // Executor that hands every task to the main thread handler
    private final Executor c;
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread constructs
     * this object.
     */
    private final Handler b = new Handler(Looper.getMainLooper());
    private final SerialExecutor a;

    public b(Executor executor) {
        this.c = new Executor() {
            @Override
            public void execute(Runnable command) {
                b.this.postToMainThread(command);
            }
        };
        this.a = new SerialExecutor(executor);
    }

    @Override
    public SerialExecutor getBackgroundExecutor() {
        return this.a;
    }

    @Override
    public Executor getMainThreadExecutor() {
        return this.c;
    }

    @Override
    public void executeOnBackgroundThread(Runnable command) {
        // Goes through the same wrapped executor that getBackgroundExecutor() returns, so both paths share one queue.
        this.a.execute(command);
    }

    public void postToMainThread(Runnable command) {
        this.b.post(command);
    }
}
