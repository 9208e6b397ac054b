package ad.core;

public final class DrawableIds {
    public static final int drawableId;

    /**
     * The ids are assigned once in the static initializer and never change after that.
     */
    static
    {
        drawableId = 2131230899;
    }
}
