/*
 * Holds the layout resource ids for image and video ads, read from the app's generated R class
 * when this class is loaded.
 */
package ad.core;

import art.color.planet.paint.R;

public final class LayoutIds {
    public static final int imageAdLayout;
    public static final int videoAdLayout;

    static
    {
        imageAdLayout = R.layout.galritra_image_ad;
        videoAdLayout = R.layout.galritra_video_ad;
    }
}
