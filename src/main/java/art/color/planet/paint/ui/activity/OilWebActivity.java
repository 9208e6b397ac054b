/*
 * Each static open method builds an intent holding two resource ids, for the page address and the
 * title, and starts it through SafeActivityLauncher. The partners page can only be opened for a
 * result. onCreate reads the ids back and loads the address string into the CompatWebView. Back
 * first walks the page history, and onDestroy releases the web view.
 */
package art.color.planet.paint.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import art.color.planet.paint.R;
import art.color.planet.paint.ui.view.CompatWebView;

import app.ui.base.BaseActivity;
import app.util.SafeActivityLauncher;

/**
 * Shows the privacy policy, the terms of service or the partners page in a web view. Each page's
 * address is the string resource named for it (privacy_policy_url, terms_of_service_url,
 * partners_url), so a build can point them at another server. The page travels as a resource id in
 * the intent, not as intent data.
 */
public class OilWebActivity extends BaseActivity {

    /**
     * createIntent and onCreate use these keys to pass the ids between them, so both must stay in
     * step.
     */
    private static final String EXTRA_URL_RES = "url_res";
    private static final String EXTRA_TITLE_RES = "title_res";

    private CompatWebView webView;

    public static void openPrivacyForResult(Activity activity, int requestCode) {
        SafeActivityLauncher.launchForResult(activity, createIntent(activity, R.string.privacy_policy_url, R.string.web_title_privacy), requestCode);
    }

    public static void openTermsForResult(Activity activity, int requestCode) {
        SafeActivityLauncher.launchForResult(activity, createIntent(activity, R.string.terms_of_service_url, R.string.web_title_terms), requestCode);
    }

    public static void openPartnersForResult(Activity activity, int requestCode) {
        SafeActivityLauncher.launchForResult(activity, createIntent(activity, R.string.partners_url, R.string.web_title_partners), requestCode);
    }

    public static void openPrivacy(Context context) {
        SafeActivityLauncher.launchActivity(context, createIntent(context, R.string.privacy_policy_url, R.string.web_title_privacy));
    }

    public static void openTerms(Context context) {
        SafeActivityLauncher.launchActivity(context, createIntent(context, R.string.terms_of_service_url, R.string.web_title_terms));
    }

    private static Intent createIntent(Context context, int urlRes, int titleRes) {
        Intent intent = new Intent(context, OilWebActivity.class);
        intent.putExtra(EXTRA_URL_RES, urlRes);
        intent.putExtra(EXTRA_TITLE_RES, titleRes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_web);

        // A missing extra reads as 0, which no resource id uses, so an intent without an address
        // closes the screen at once.
        int urlRes = getIntent().getIntExtra(EXTRA_URL_RES, 0);
        int titleRes = getIntent().getIntExtra(EXTRA_TITLE_RES, 0);
        if (urlRes == 0) {
            finish();
            return;
        }

        // Without a title id, the title text from the layout stays as it is.
        if (titleRes != 0) {
            ((TextView) findViewById(R.id.web_title)).setText(titleRes);
        }
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.web_view);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(urlRes));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the web view. Only when there is no earlier
        // page does it close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is still null when onCreate finished early at the missing-address check.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
