package ad.core;

public final class LayoutIds {
    public static final int imageAdLayout;
    public static final int videoAdLayout;

    /**
     * The ids are assigned once in the static initializer and never change after that.
     */
    static
    {
        imageAdLayout = 2131558485;
        videoAdLayout = 2131558508;
    }
}
