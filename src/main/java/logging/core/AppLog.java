package logging.core;

import timber.log.Timber;

/**
 * The app's logging facade over Timber; the trees GVApplication plants decide what is written.
 * Callers pass either a message, a format with its arguments, or a tag and a message. Two strings
 * count as a format and its argument when the first holds a '%', otherwise as a tag and a message.
 */
public class AppLog {

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String tagOrFormat, String message) {
        if (isFormat(tagOrFormat)) {
            Timber.d(tagOrFormat, message);
        } else {
            Timber.tag(tagOrFormat).d(message);
        }
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(String tagOrFormat, String message) {
        if (isFormat(tagOrFormat)) {
            Timber.i(tagOrFormat, message);
        } else {
            Timber.tag(tagOrFormat).i(message);
        }
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(String tagOrFormat, String message) {
        if (isFormat(tagOrFormat)) {
            Timber.e(tagOrFormat, message);
        } else {
            Timber.tag(tagOrFormat).e(message);
        }
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String tagOrFormat, String message) {
        debug(tagOrFormat, message);
    }

    public static void print(String message, Object... args) {
        Timber.d(message, args);
    }

    private static boolean isFormat(String s) {
        return s != null && s.indexOf('%') >= 0;
    }
}
