package androidx.work.impl.utils.k;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.f_2;

import java.util.concurrent.Executor;

public class b implements a_2 {
    // Executor that hands every task to the main thread handler
    private final Executor c;
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread constructs
     * this object.
     */
    private final Handler b = new Handler(Looper.getMainLooper());
    private final Executor a;

    public b(Executor executor) {
        this.c = new Executor() {
            @Override
            public void execute(Runnable command) {
                b.this.d(command);
            }
        };
        this.a = new f_2(executor);
    }

    @Override
    public Executor a() {
        return this.a;
    }

    @Override
    public Executor b() {
        return this.c;
    }

    @Override
    public void c(Runnable command) {
        // Goes through the same wrapped executor that a() returns, so both paths share one queue.
        this.a.execute(command);
    }

    public void d(Runnable command) {
        this.b.post(command);
    }
}
