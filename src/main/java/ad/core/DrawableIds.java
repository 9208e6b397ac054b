package ad.core;

public final class DrawableIds {
    public static final int closeDrawable;

    /**
     * The ids are assigned once in the static initializer and never change after that.
     */
    static
    {
        closeDrawable = 2131230899;
    }
}
