package com.galritra.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base for overlays that subclasses close through dismiss().
 */
public abstract class OverlayView extends FrameLayout {

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void dismiss();
}
