/*
 * Holds marginLarge and marginSmall as int constants inlined into callers.
 */
package app.ids.values;

public final class DimenIds {
    public static final int marginLarge = 2131165424;
    public static final int marginSmall = 2131165423;
}
