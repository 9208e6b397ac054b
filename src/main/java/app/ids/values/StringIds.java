/*
 * Holds the single int constant appName, inlined into any reader.
 */
package app.ids.values;

public final class StringIds {
    public static final int appName = 2131099796;
}
