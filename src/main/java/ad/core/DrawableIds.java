/*
 * Holds the close button's drawable resource id, read from the app's generated R class when this
 * class is first loaded.
 */
package ad.core;

import art.color.planet.paint.R;

public final class DrawableIds {
    public static final int closeDrawable;

    static
    {
        closeDrawable = R.drawable.galritra_close;
    }
}
