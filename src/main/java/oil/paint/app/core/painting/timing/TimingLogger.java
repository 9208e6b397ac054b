package oil.paint.app.core.painting.timing;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Developer timing log of one painting's load. begin starts a session for an item; log records a
 * step with the time since the section's START and since begin; flush writes the collected lines
 * to the debug log and ends the session. Steps logged outside a session are dropped. Steps come
 * from the main and disk threads, so every method is synchronized.
 */
public final class TimingLogger {
    private static final String TAG = "PaintTiming";

    private static String itemId;
    private static long beginTime;
    private static final Map<String, Long> sectionStarts = new HashMap<>();
    private static final List<String> lines = new ArrayList<>();

    private TimingLogger() {
    }

    public static synchronized void begin(String id) {
        itemId = id;
        beginTime = SystemClock.elapsedRealtime();
        sectionStarts.clear();
        lines.clear();
    }

    public static synchronized void log(TimingPhase phase, String tag, String step) {
        if (itemId == null) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        if (phase == TimingPhase.START) {
            sectionStarts.put(tag, now);
        }
        Long sectionStart = sectionStarts.get(tag);
        long inSection = sectionStart == null ? 0 : now - sectionStart;
        lines.add(String.format(Locale.US, "%s %s %s: %d ms in section, %d ms since begin",
                tag, phase, step, inSection, now - beginTime));
        if (phase == TimingPhase.END) {
            sectionStarts.remove(tag);
        }
    }

    public static synchronized void flush() {
        if (itemId == null) {
            return;
        }

        Timber.tag(TAG).d("timing of %s", itemId);
        for (String line : lines) {
            Timber.tag(TAG).d("%s", line);
        }
        lines.clear();
        sectionStarts.clear();
        itemId = null;
    }
}
