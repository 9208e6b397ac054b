/*
 * Builds an Error with a fixed message whose cause chain holds one captured stack per thread, so a
 * single throwable can report several threads. create snapshots all live threads, keeps the main
 * thread plus those matching a name prefix, and orders them in a TreeMap. It then links them so
 * the main thread's trace is outermost. createForMainThread builds a one-link chain. Each link is
 * a ThreadTrace bound to a ThreadSnapshot, which supplies its message and frames.
 */
package app.anr;

import android.os.Looper;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Represents an app that is not responding.
 */
public class AnrError extends Error {
    private static final long serialVersionUID = 1;

    /** Creates the error. */
    private AnrError(ThreadSnapshot.ThreadTrace trace) {
        super("Application Not Responding", trace);
    }

    /** Creates an error which represents a call stack of a set of threads. */
    static AnrError create(String threadNamePrefix, boolean includeEmptyTraces) {
        final Thread mainThread = Looper.getMainLooper().getThread();

        Map<Thread, StackTraceElement[]> stackTraces = new TreeMap<>(
                new Comparator<Thread>() {
                    // Orders the main thread last and the others by name, descending; threads
                    // sharing a name compare equal, so only one of them stays in the map.
                    @Override public int compare(Thread lhs, Thread rhs) {
                        if (lhs == rhs) {
                            return 0;
                        }
                        if (lhs == mainThread) {
                            return 1;
                        }
                        if (rhs == mainThread) {
                            return -1;
                        }
                        return rhs.getName().compareTo(lhs.getName());
                    }
                });

        for (Map.Entry<Thread, StackTraceElement[]> entry
                : Thread.getAllStackTraces().entrySet()) {
            // Because || binds looser than &&, the main thread passes even when its name lacks the
            // prefix or its frames are empty.
            if (entry.getKey() == mainThread
                    || entry.getKey().getName().startsWith(threadNamePrefix) && (includeEmptyTraces || entry.getValue().length > 0)) {
                stackTraces.put(entry.getKey(), entry.getValue());
            }
        }

        // Make sure the main thread is included
        if (!stackTraces.containsKey(mainThread)) {
            // Guarantees at least one entry, so trace below is never null.
            stackTraces.put(mainThread, mainThread.getStackTrace());
        }

        ThreadSnapshot.ThreadTrace trace = null;
        // Each new link takes the previous one as its cause, so the last entry, the main thread,
        // ends up outermost. Example: b, a and main iterate as b, a, main, giving main caused by
        // a, caused by b.
        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraces.entrySet()) {
            trace = new ThreadSnapshot(
                            describeThread(entry.getKey()),
                            entry.getValue())
                    .new ThreadTrace(trace);
        }

        return new AnrError(trace);
    }

    /** Creates an error which represents a call stack of the main thread. */
    static AnrError createForMainThread() {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();
        return new AnrError(new ThreadSnapshot(
                describeThread(mainThread),
                stackTrace)
                .new ThreadTrace(null));
    }

    private static String describeThread(Thread thread) {
        // For example "main (state = RUNNABLE)".
        return thread.getName() + " (state = " + thread.getState() + ")";
    }

    /**
     * Throwable's constructor calls this; blanking the frames keeps the reporting thread's own
     * stack out of the report.
     */
    @Override public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    /**
     * The description and stack trace of one thread.
     */
    private static class ThreadSnapshot implements Serializable {
        private final String message;
        private final StackTraceElement[] stackTrace;

        private ThreadSnapshot(String message, StackTraceElement[] stackTrace) {
            this.message = message;
            this.stackTrace = stackTrace;
        }

        private class ThreadTrace extends Throwable {
            private ThreadTrace(ThreadTrace superTrace) {
                super(message, superTrace);
            }

            /**
             * Runs from the Throwable constructor and substitutes the snapshot's captured frames
             * for those of the thread building the chain.
             */
            @Override public Throwable fillInStackTrace() {
                setStackTrace(stackTrace);
                return this;
            }
        }
    }
}
