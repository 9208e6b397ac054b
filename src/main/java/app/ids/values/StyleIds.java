/*
 * Holds themeDefault as a compile-time int constant inlined into callers.
 */
package app.ids.values;

public final class StyleIds {
    public static final int themeDefault = 2131558481;
}
