/*
 * Holds the single int constant splashId, inlined into any reader.
 */
package app.ids.common;

public final class IdsMisc {
    public static final int splashId = 2131558434;
}
