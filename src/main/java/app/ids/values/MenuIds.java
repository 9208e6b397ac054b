/*
 * Holds menuExit, menuSettings and menuShare as constants inlined into callers.
 */
package app.ids.values;

public final class MenuIds {
    public static final int menuExit = 2131820852;
    public static final int menuSettings = 2131820850;
    public static final int menuShare = 2131820851;
}
