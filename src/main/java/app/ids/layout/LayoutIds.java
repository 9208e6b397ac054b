/*
 * Holds mainLayout as a compile-time int constant inlined into callers.
 */
package app.ids.layout;

public final class LayoutIds {
    public static final int mainLayout = 2131362136;
}
