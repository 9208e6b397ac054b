/*
 * Holds bannerId; changing it requires recompiling every class using it.
 */
package app.ids.common;

public final class IdValues {
    public static final int bannerId = 2131165753;
}
