/*
 * Holds iconBack, iconClose and iconLogo as constants inlined into referencing code.
 */
package app.ids.common;

public final class DrawableIds {
    public static final int iconBack = 2131231001;
    public static final int iconClose = 2131231044;
    public static final int iconLogo = 2131230999;
}
