/*
 * Declares fadeIn as a compile-time constant, which callers inline.
 */
package app.ids.common;

public final class AnimIds {
    public static final int fadeIn = 2131034117;
}
