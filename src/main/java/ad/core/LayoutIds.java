package ad.core;

public final class LayoutIds {
    public static final int titleId;
    public static final int bodyId;

    /**
     * The ids are assigned once in the static initializer and never change after that.
     */
    static
    {
        titleId = 2131558485;
        bodyId = 2131558508;
    }
}
