/*
 * Promotion overlay built on the SDK's OverlayView. It inflates its own layout and shows the
 * premium price on the buy button. It logs an impression when it becomes visible and turns each
 * click into a buy broadcast before passing it to the caller's listener. dismiss drops that
 * wrapped listener and the inflated children.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.galritra.sdk.view.OverlayView;

import art.color.planet.paint.R;
import art.color.planet.paint.iap.PremiumManager;

public class GalriTraView extends OverlayView {

    public GalriTraView(Context context) {
        this(context, null);
    }

    public GalriTraView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public GalriTraView(Context context, AttributeSet set, int style) {
        super(context, set, style);
        LayoutInflater.from(context).inflate(R.layout.view_galritra, this, true);
        AppCompatTextView buyButton = findViewById(R.id.buy_button);
        buyButton.setText(PremiumManager.getPriceString());
    }

    @Override
    public void dismiss() {
        // Going through super matters here, because this class's override would wrap null in a
        // listener that still sends the buy broadcast.
        super.setOnClickListener(null);
        removeAllViews();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, so one overlay can log
        // several impressions.
        if (visibility == VISIBLE) {
            PremiumManager.logPremiumImpression("galritra");
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener clickListener) {
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PremiumManager.sendBuyVipBroadcast(v.getContext(), "galritra");
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }

        });
    }

}
