/*
 * Holds four static final int literals, whose values are inlined into callers.
 */
package app.ids.common;

public final class IntegerIds {
    public static final int maxRetries = 2131099772;
    public static final int pollInterval = 2131099780;
    public static final int retryDelay = 2131099779;
    public static final int timeout = 2131099777;
}
