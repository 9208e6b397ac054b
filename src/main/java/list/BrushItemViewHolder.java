/*
 * Renders one brush entry of a RecyclerView list from a ListItem and plays its completion effect.
 * bind resets the scale, translation and visibility that earlier animations left behind, applies
 * colors and progress, then branches on item.state. State 3 starts a two-stage sequence: an
 * AnimatorSet scales the brush (the whole brushFrame on phones; brushView and labelView on pads),
 * then a Lottie star view, tinted with the item color, is added to effectContainer.
 * runningAnimator and finishAnimView outlive a single bind, so a rebind cancels what the previous
 * use started, and ItemFinishListener hears when a sequence ends or is cut short.
 */
package list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import art.color.planet.paint.R;
import art.color.planet.paint.paint.view.BrushView;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import app.util.AppUtils;
import app.util.ThreadUtils;

/**
 * 笔刷列表项 viewholder
 */
public class BrushItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Scaled and moved up by the phone completion animation; bind restores scale 1 and translation
     * 0 so a recycled holder does not show a vanished frame.
     */
    private FrameLayout brushFrame;
    private BrushView brushView;
    private AppCompatImageView iconView;
    private AppCompatTextView labelView;
    private FrameLayout effectContainer;

    /**
     * Scale stage currently playing, shared by both completion paths; it is cancelled before a new
     * one starts and in bind, and its end listener sets it back to null.
     */
    private AnimatorSet runningAnimator;

    /**
     * Star view of the second stage; it is non-null from when the star starts until it ends or is
     * cancelled, which is how bind and the phone end listener tell whether the star stage is under
     * way.
     */
    private MyLottieAnimationView finishAnimView;
    /**
     * Replaced on every bind, and read by callbacks only when they fire, so a late callback goes
     * to the listener of the latest bind.
     */
    private ItemFinishListener listener;

    /**
     * Looks up the child views once per holder; the layout must provide all five ids, or later
     * calls on these fields throw NullPointerException.
     */
    BrushItemViewHolder(View itemView) {
        super(itemView);
        brushFrame = itemView.findViewById(R.id.brushFrame);
        brushView = itemView.findViewById(R.id.brushView);
        iconView = itemView.findViewById(R.id.iconView);
        labelView = itemView.findViewById(R.id.labelView);
        effectContainer = itemView.findViewById(R.id.effectContainer);
    }

    /**
     * 手机端完成状态的动画
     * @param color 选中色
     */
    private MyLottieAnimationView createPhoneFinishView(int color) {
        // A new Lottie view is built for each play, because the container is emptied when the star
        // ends or is cancelled.
        MyLottieAnimationView animationView = new MyLottieAnimationView(effectContainer.getContext());
        animationView.setAnimation("paint/finish_star_phone.json");
        // Tints the 14 layers S1 to S14, each whole subtree via "**", with the selection color;
        // the names must match the layers in the json asset.
        for (int i=1; i<=14; i++) {
            animationView.addValueCallback(new KeyPath("S" + i, "**"),
                    LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<>(new SimpleColorFilter(color)));
        }
        // Whether it ends or is cancelled, the star is removed and the container hidden, so the
        // next bind finds an empty, gone container.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (effectContainer != null) {
                    effectContainer.setVisibility(View.GONE);
                    effectContainer.removeAllViews();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (effectContainer != null) {
                    effectContainer.setVisibility(View.GONE);
                    effectContainer.removeAllViews();
                }
            }
        });
        return animationView;
    }

    /**
     * pad 端完成状态的动画
     * @param color 选中色
     */
    private MyLottieAnimationView createPadFinishView(int color) {
        MyLottieAnimationView animationView = new MyLottieAnimationView(effectContainer.getContext());
        // The circle and "预合成 2" take the selection color, the check mark a contrast color from
        // darkenColor, and the outline the brush's selected border color.
        animationView.setAnimation("paint/finish_star_pad.json");
        // 圆
        animationView.addValueCallback(new KeyPath("圆", "**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new SimpleColorFilter(color)));

        // 对勾
        animationView.addValueCallback(new KeyPath("对勾", "**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new SimpleColorFilter(darkenColor(color))));

        // 描边
        animationView.addValueCallback(new KeyPath("描边", "**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new SimpleColorFilter(brushView.getBrushSelectedBorderColor())));

        animationView.addValueCallback(new KeyPath("预合成 2", "**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new SimpleColorFilter(color)));

        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (effectContainer != null) {
                    effectContainer.setVisibility(View.GONE);
                    effectContainer.removeAllViews();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (effectContainer != null) {
                    effectContainer.setVisibility(View.GONE);
                    effectContainer.removeAllViews();
                }
            }

            // When the star starts, it takes the place of the brush and label; bind makes both
            // visible again.
            @Override
            public void onAnimationStart(Animator animation) {
                if (brushView != null) {
                    brushView.setVisibility(View.GONE);
                }

                if (labelView != null) {
                    labelView.setVisibility(View.GONE);
                }
            }
        });
        return animationView;
    }

    /**
     * Bright colors (brightness 220 or more) are scaled to 194/255 per channel, so the check stays
     * visible on a light circle; all others give white. Example: (255, 240, 200) becomes (194,
     * 182, 152). Color.rgb returns an opaque color, whatever the input alpha.
     */
    private int darkenColor(@ColorInt int color) {
        if (AppUtils.getColorBrightness(color) >= 220) {
            return Color.rgb(Color.red(color) * 194 / 255, Color.green(color) * 194 / 255, Color.blue(color) * 194 / 255);
        }
        return Color.WHITE;
    }

    /**
     * pad 端动画的具体实现
     */
    private void playPadAnimation(ListItem item, boolean needVibrate, @ColorInt int color) {
        // Cancelling the old set runs its end listener right away, which reports onFinish for the
        // earlier item and nulls the field before the new set is assigned below.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        final ListItem currentItem = item;

        // 笔刷的动画
        Interpolator interpolator = PathInterpolatorCompat.create(0, 0.5f, 1, 0.5f);

        AnimatorSet brushAnimatorSet = new AnimatorSet();

        // Both animators sit in playTogether, but the start delay puts them in sequence: from 0 to
        // 200 ms the brush grows 1 to 1.08, and from 200 to 400 ms it shrinks to 0.8.
        ObjectAnimator raiseAnimator = ObjectAnimator.ofPropertyValuesHolder(brushView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.08f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.08f));
        raiseAnimator.setDuration(200);

        ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(brushView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.08f, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.08f, 0.8f));
        shrinkAnimator.setStartDelay(200);
        shrinkAnimator.setDuration(200);
        brushAnimatorSet.playTogether(raiseAnimator, shrinkAnimator);
        brushAnimatorSet.setInterpolator(interpolator);


        // 文字的动画
        AnimatorSet labelAnimatorSet = new AnimatorSet();

        // Label timeline: from 0 to 200 ms it grows to 1.3, from 200 to 333 ms it returns to 1,
        // and from 333 ms it shrinks to 0 over 1000/15 = 66 ms (integer division). So it is gone
        // at about 399 ms, just before the brush stage ends at 400 ms.
        ObjectAnimator textZoomInAnimator = ObjectAnimator.ofPropertyValuesHolder(labelView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f));
        textZoomInAnimator.setDuration(200);

        ObjectAnimator textZoomOutAnimator = ObjectAnimator.ofPropertyValuesHolder(labelView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.3f, 1f));
        textZoomOutAnimator.setStartDelay(200);
        textZoomOutAnimator.setDuration(133);

        ObjectAnimator hideTextAnimator = ObjectAnimator.ofPropertyValuesHolder(labelView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f));
        hideTextAnimator.setStartDelay(333);
        hideTextAnimator.setDuration(1000/15);

        labelAnimatorSet.playTogether(textZoomInAnimator, textZoomOutAnimator, hideTextAnimator);
        labelAnimatorSet.setInterpolator(interpolator);

        runningAnimator = new AnimatorSet();
        runningAnimator.playTogether(brushAnimatorSet, labelAnimatorSet);
        runningAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, so this flag is the only way to tell a
            // cut-short run from a full one.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled scale stage skips the star and reports completion at once.
                if (cancelled) {
                    // 中途被取消动画的，直接回调结束
                    if (listener != null) {
                        listener.onFinish(currentItem);
                    }
                    runningAnimator = null;
                    return;
                }

                // 圆圈动画
                if (effectContainer == null) {
                    return;
                }

                // Second stage: the star's own listener reports onFinish when it ends or is
                // cancelled and clears finishAnimView. The listener added in createPadFinishView
                // empties the container.
                finishAnimView = createPadFinishView(color);
                finishAnimView.addAnimatorListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (listener != null) {
                            listener.onFinish(currentItem);
                        }
                        finishAnimView = null;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onFinish(currentItem);
                        }
                        finishAnimView = null;
                    }
                });
                // -1, -1 is MATCH_PARENT for width and height, so the star covers the whole item.
                effectContainer.addView(finishAnimView, -1, -1);
                effectContainer.setVisibility(View.VISIBLE);
                finishAnimView.playAnimation();
                // needVibrate is the animation flag passed to bind.
                if (needVibrate) {
                    ThreadUtils.vibrate(50L);
                }
                runningAnimator = null;
            }
        });
        runningAnimator.start();
    }

    /**
     * 手机端动画的具体实现
     */
    private void playPhoneAnimation(final ListItem item, boolean needVibrate, @ColorInt final int color) {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        // From 0 to 200 ms the frame grows to 1.08 and by 400 ms returns to 1. From 400 to 533 ms
        // hideAnimator shrinks it to 0 and lifts it 20.5 dp.
        ObjectAnimator raiseAnimator = ObjectAnimator.ofPropertyValuesHolder(brushFrame,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.08f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.08f));
        raiseAnimator.setDuration(200);

        ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(brushFrame,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.08f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.08f, 1f));
        shrinkAnimator.setStartDelay(200);
        shrinkAnimator.setDuration(200);
        // Unlike the pad path, the star starts when shrinkAnimator ends at 400 ms, so it overlaps
        // the hide step instead of waiting for the whole set.
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {

            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled shrink never starts the star, so the set's listener below must
                // report completion instead.
                if (cancelled) {
                    return;
                }

                if (effectContainer == null) {
                    return;
                }
                finishAnimView = createPhoneFinishView(color);
                finishAnimView.addAnimatorListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (listener != null) {
                            listener.onFinish(item);
                        }
                        finishAnimView = null;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onFinish(item);
                        }
                        finishAnimView = null;
                    }
                });
                effectContainer.addView(finishAnimView, -1, -1);
                effectContainer.setVisibility(View.VISIBLE);
                finishAnimView.playAnimation();
                if (needVibrate) {
                    ThreadUtils.vibrate(50L);
                }
            }
        });

        ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(brushFrame,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, AppUtils.dpToPx(-20.5f)));
        hideAnimator.setStartDelay(400);
        hideAnimator.setDuration(133);

        runningAnimator = new AnimatorSet();
        runningAnimator.playTogether(raiseAnimator, shrinkAnimator, hideAnimator);
        runningAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports only a cancelled run in which the star never started. If the star
                // started, even when the set is cancelled during the hide step, the star's
                // listener reports. On a normal end the star does the reporting.
                if (cancelled && finishAnimView == null) {
                    if (listener != null) {
                        listener.onFinish(item);
                    }
                }
                runningAnimator = null;
            }
        });
        runningAnimator.start();
    }

    /**
     * Reuses this holder for item: it wires listeners, stops animations left from the previous
     * use, resets view state, then applies item.state.
     */
    void bind(final ListItem item,
              final int position,
              boolean animation,
              final ItemClickListener clickListener,
              ItemFinishListener finishListener,
              final ItemSelectedListener selectedListener,
              final ItemListController.OnColorPickListener pickListener) {

        // Set before the cancels below, so an onFinish raised by cancelling the old animation goes
        // to the new listener, though it carries the old item.
        this.listener = finishListener;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });

        // Only a finished select animation reaches selectedListener; a deselect is ignored.
        brushView.setOnSelectedAnimationEndListener(new BrushView.SelectedAnimationEndListener() {
            @Override
            public void onSelectedAnimationEnd(boolean isDeselect) {
                if (!isDeselect) {
                    if (selectedListener != null) {
                        selectedListener.onSelected(item);
                    }
                }
            }
        });

        // Cancelling the set first lets its listener see whether a star exists; cancelling the
        // star then fires its onFinish and empties effectContainer.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        if (finishAnimView != null) {
            finishAnimView.cancelAnimation();
        }

        // 重置动画状态
        brushFrame.setScaleX(1);
        brushFrame.setScaleY(1);
        brushFrame.setTranslationY(0);

        // Ratios of positions against startPosition. For example, savedEndPosition 30 over
        // startPosition 120 gives 0.25. A startPosition of 0 gives Infinity, or NaN for 0/0, since
        // this is float division.
        float progress = 1.0f * item.savedEndPosition / item.startPosition;
        float animProgress = 1.0f * item.endPosition / item.startPosition;
        brushView.setColorState(item.id, progress, animProgress);

        brushView.setVisibility(View.VISIBLE);
        brushView.setScaleX(1);
        brushView.setScaleY(1);

        labelView.setText(item.text);
        // item.id is used as the color: brightness 170 or more gets black text, otherwise white.
        labelView.setTextColor(AppUtils.getColorBrightness(item.id) >= 170 ? 0xFF000000 : 0xFFFFFFFF);
        labelView.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        labelView.setScaleX(1);
        labelView.setScaleY(1);

        // Uses the same 220 threshold as darkenColor for the dark check icon.
        iconView.setImageResource(AppUtils.getColorBrightness(item.id) >= 220 ? R.drawable.ic_brush_done_dark : R.drawable.ic_brush_done_light);
        iconView.setVisibility(View.VISIBLE);

        // 设置状态
        if (item.state == 2) {    // 已选中
            iconView.setVisibility(View.GONE);
            brushView.select();
            if (item.isDirty()) {
                brushView.animateProgress();
                item.clean();
            }
        } else if (item.state == 1) {    // 正在选中
            iconView.setVisibility(View.GONE);
            brushView.animateSelect();
            if (pickListener != null) {
                pickListener.onColorPicked(item.id);
            }
        } else if (item.state == 4) {    // 正在取消选中
            labelView.setVisibility(View.GONE);
            brushView.deselect();
        } else if (item.state == 3) {    // 完成
            iconView.setVisibility(View.GONE);
            if (item.isDirty()) {
                item.clean();
                brushView.setProgress(1, 1);
            }
            brushView.select();
            if (AppUtils.isPad(itemView.getContext())) {
                playPadAnimation(item, animation, item.id);
            } else {
                playPhoneAnimation(item, animation, item.id);
            }
        } else {
            iconView.setVisibility(View.GONE);
            brushView.deselect();
        }
    }


    /**
     * 笔刷项被点击的回调接口
     */
    interface ItemClickListener {
        /**
         * Called with the bound item whenever the whole entry is tapped.
         */
        void onItemClick(ListItem item);
    }

    /**
     * 笔刷完结动画结束的回调接口
     */
    interface ItemFinishListener {
        /**
         * Called when a completion sequence ends or is cut short, either from a cancelled scale
         * stage or from the star's end or cancel.
         */
        void onFinish(ListItem item);
    }

    /**
     * 笔刷项选中回调的接口
     */
    interface ItemSelectedListener {
        /**
         * Called when BrushView reports that a select animation, not a deselect, has ended.
         */
        void onSelected(ListItem item);
    }


}
