/*
 * Holds accentColor and primaryColor as int constants inlined into callers.
 */
package app.ids.values;

public final class ColorIds {
    public static final int accentColor = 2131230868;
    public static final int primaryColor = 2131230867;
}
