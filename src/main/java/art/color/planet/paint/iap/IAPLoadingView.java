/*
 * Shows a spinning loading ring over the screen while a purchase is in progress. The constructor
 * builds a hidden container holding a 60dp background tile with a 28dp ring icon centered in it.
 * show makes the container visible and starts the rotation on the icon, and hide reverses both.
 * The container's empty click listener makes it consume taps, so views beneath it don't react
 * while it is shown.
 */
package art.color.planet.paint.iap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import art.color.planet.paint.R;

import app.util.AppUtils;

public class IAPLoadingView extends FrameLayout {
    private AppCompatImageView iconView;
    /**
     * Loaded once in initViews and reused on every show; the linear interpolator set there keeps
     * the spin at a constant speed.
     */
    private Animation rotateAnimation;
    private FrameLayout container;

    public IAPLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        container = new FrameLayout(getContext());
        container.setVisibility(GONE);
        addView(container);

        FrameLayout iconContainer = new FrameLayout(getContext());
        iconContainer.setBackgroundResource(R.drawable.bg_iap_loading);
        container.addView(iconContainer, new LayoutParams(AppUtils.dpToPx(60.0f), AppUtils.dpToPx(60.0f), Gravity.CENTER));

        iconView = new AppCompatImageView(getContext());
        iconView.setImageResource(R.drawable.ic_loading_ring);
        iconContainer.addView(iconView, new LayoutParams(AppUtils.dpToPx(28.0f),AppUtils.dpToPx(28.0f),Gravity.CENTER));

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_view);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks while the loading overlay is shown
            }
        });
    }

    public void hide() {
        container.setVisibility(GONE);
        // Clearing the animation stops the ring from running on while the container is gone.
        iconView.clearAnimation();
    }

    public void show() {
        container.setVisibility(VISIBLE);
        iconView.startAnimation(rotateAnimation);
    }
}
