package ad.core;

import art.color.planet.paint.R;

/**
 * The view ids inside the image ad layout (LayoutIds.imageAdLayout) and the video ad layout
 * (LayoutIds.videoAdLayout).
 */
public final class ResourceIds {
    public static final int imageView = R.id.galritra_image;
    public static final int imageCloseButton = R.id.galritra_image_close;
    public static final int videoViewId = R.id.galritra_video;
    public static final int videoCloseButton = R.id.galritra_video_close;
    public static final int countdownTextId = R.id.galritra_countdown_text;
    public static final int countdownViewId = R.id.galritra_countdown;
}
