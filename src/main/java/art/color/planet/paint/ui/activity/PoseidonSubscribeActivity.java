package art.color.planet.paint.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import art.color.planet.paint.R;
import art.color.planet.paint.iap.IAPLoadingView;
import art.color.planet.paint.iap.PremiumManager;

import app.ui.base.BaseActivity;

/**
 * Offers the premium purchase, opened when there are no hints left and PoseidonAppleManager says
 * to. The purchase goes through PremiumManager like every other premium entry; close goes back.
 */
public class PoseidonSubscribeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poseidon_subscribe);

        // The price is known only once the billing client has answered; until then it is hidden.
        TextView priceView = findViewById(R.id.subscribe_price);
        String price = PremiumManager.getPriceString();
        if (TextUtils.isEmpty(price)) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setText(price);
        }

        findViewById(R.id.subscribe_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PremiumManager.purchaseWithLoading(PoseidonSubscribeActivity.this, "subscribe",
                        (IAPLoadingView) findViewById(R.id.subscribe_loading));
            }
        });
        findViewById(R.id.subscribe_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
