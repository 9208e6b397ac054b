/*
 * LottieAnimationView that switches to software rendering on that single platform version,
 * applying the check in each of its three constructors; every other version keeps Lottie's default
 * render mode.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

public class MyLottieAnimationView extends LottieAnimationView {
    public MyLottieAnimationView(Context context) {
        super(context);
        configRenderMode();
    }

    // Android 7.0 (API 24) renders in software mode.
    private void configRenderMode() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            setRenderMode(RenderMode.SOFTWARE);
        }
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configRenderMode();
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configRenderMode();
    }
}
