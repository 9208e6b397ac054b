/*
 * Tab-like item with a title and an icon. It switches between a selected look, a bold title with a
 * visible icon, and a deselected look, a normal title with the icon gone. select() applies the
 * selected look at once. animateInDeferred() applies it on the next message-loop pass, with the
 * icon growing in. deselectCount lets a deselect() made before that pass cancel the pending grow.
 */
package art.color.planet.paint.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import art.color.planet.paint.R;

import app.util.FontUtils;

public class TitledSelectorView extends FrameLayout {

    private AppCompatTextView titleText;
    private ImageView iconView;

    /**
     * Holds the running icon animation so that each state change can cancel it before applying its
     * own look.
     */
    private AnimatorSet animatorSet;

    private int deselectCount;

    public TitledSelectorView(Context context) {
        super(context);

        bindViews();
    }

    private void animateIn() {
        titleText.setTypeface(FontUtils.getTypefaceForStyle(getContext(), Typeface.BOLD));
        titleText.setTextColor(Color.parseColor("#574863"));

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        // The icon widens from zero to full width over 300 ms. It is made visible only when the
        // animation starts, because the deselected state leaves it gone.
        ObjectAnimator iconInAnimator = ObjectAnimator.ofFloat(iconView, "scaleX", 0, 1);
        iconInAnimator.setDuration(300);
        iconInAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                iconView.setVisibility(View.VISIBLE);
            }

        });

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(iconInAnimator);
        animatorSet.start();
    }

    private void bindViews() {
        View view = View.inflate(getContext(), R.layout.view_titled_selector, this);
        titleText = view.findViewById(R.id.title);
        iconView = view.findViewById(R.id.icon);
    }

    public void deselect() {
        deselectCount++;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        titleText.setTypeface(FontUtils.getTypefaceForStyle(getContext(), Typeface.NORMAL));
        titleText.setTextColor(Color.parseColor("#877AA3"));
        iconView.setVisibility(View.GONE);
    }

    public void select() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        titleText.setTypeface(FontUtils.getTypefaceForStyle(getContext(), Typeface.BOLD));
        titleText.setTextColor(Color.parseColor("#574863"));
        // Resets the scale in case a cancelled grow left the icon partly narrowed.
        iconView.setScaleX(1f);
        iconView.setVisibility(View.VISIBLE);
    }

    public void animateInDeferred() {
        // Snapshot of the counter. If deselect() runs before the posted task, the counts differ
        // and the grow is skipped. select() does not change the counter, so it does not stop a
        // pending grow.
        final int pendingDeselectCount = deselectCount;
        post(new Runnable() {

            @Override
            public void run() {
                if (pendingDeselectCount == deselectCount) {
                    animateIn();
                }
            }

        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
