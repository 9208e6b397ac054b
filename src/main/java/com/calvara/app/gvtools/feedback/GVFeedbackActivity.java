/*
 * Shows a one-field feedback form styled by a FeedbackStyle and posts the entered text through the
 * feedback API. onCreate reads the style and request extras and closes at once if either is
 * missing. It then plays the enter animation and logs a show event, and builds the views last,
 * because setupViews relies on style. Submitting copies the trimmed text into the request,
 * enqueues the network call if the request is valid, shows the success toast, reports RESULT_OK
 * and finishes without waiting for the response. finish is overridden so every exit plays the
 * style's finish animations.
 */
package com.calvara.app.gvtools.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import art.color.planet.paint.R;
import app.analytics.AnalyticsFacade;

import com.calvara.app.framework.net.ApiCallbacks;
import com.calvara.app.framework.net.NetworkClient;
import com.calvara.app.framework.network.model.ResultData;
import com.calvara.app.gvtools.feedback.request.FeedbackRequest;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Response;

import logging.core.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GVFeedbackActivity extends AppCompatActivity {

    private FeedbackStyle style;
    private FeedbackRequest request;

    private TextView titleView;
    private AppCompatImageView backButton;
    private EditText inputView;
    private TextView submitButton;

    /**
     * Applies the style to each view, skipping a zero tint, appearance or title background so the
     * layout's own values remain, then wires up the back button, text watching and submit.
     */
    private void setupViews() {
        findViewById(R.id.root).setBackgroundResource(style.getRootBackground());
        View toolBar = findViewById(R.id.toolbar);
        toolBar.setVisibility(style.isToolbarVisible() ? View.VISIBLE : View.GONE);
        toolBar.setBackgroundResource(style.getToolbarBackground());
        backButton = findViewById(R.id.back);
        backButton.setImageResource(style.getBackIcon());
        backButton.setPadding(
                getResources().getDimensionPixelSize(style.getBackIconPaddingLeft()),
                getResources().getDimensionPixelSize(style.getBackIconPaddingTop()),
                getResources().getDimensionPixelSize(style.getBackIconPaddingRight()),
                getResources().getDimensionPixelSize(style.getBackIconPaddingBottom())
        );
        if (style.getBackIconTint() != 0) {
            backButton.setColorFilter(ContextCompat.getColor(this, style.getBackIconTint()));
        }
        titleView = findViewById(R.id.title);
        if (style.getTitleAppearance() != 0) {
            titleView.setTextAppearance(this, style.getTitleAppearance());
        }
        if (style.getTitleBackground() != 0) {
            titleView.setBackgroundResource(style.getTitleBackground());
        }
        // Set after the text appearance, so this color overrides any color the appearance carries.
        titleView.setTextColor(ContextCompat.getColor(this, style.getTitleColor()));
        titleView.setText(style.getTitle());
        inputView = findViewById(R.id.input);
        if (style.getInputAppearance() != 0) {
            inputView.setTextAppearance(this, style.getInputAppearance());
        }
        inputView.setBackgroundResource(style.getInputBackground());
        inputView.setHint(style.getInputHint());
        submitButton = findViewById(R.id.submit);
        if (style.getSubmitAppearance() != 0) {
            submitButton.setTextAppearance(this, style.getSubmitAppearance());
        }
        submitButton.setTextColor(ContextCompat.getColor(this, style.getSubmitColor()));
        submitButton.setBackgroundResource(style.getSubmitBackground());
        submitButton.setText(style.getSubmitText());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Enables submit only when the text has at least one non-whitespace character; for
        // example, three spaces leave it disabled. The state changes only after an edit, so before
        // the first keystroke it is whatever the layout declares.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the send event before submitting, so it counts taps even when the request
                // later proves invalid.
                AnalyticsFacade.logFlurryEventWithArgs("Feedback_Send", "type", style.getFeedbackType());
                submitFeedback();
            }
        });
    }

    /**
     * Silently drops share intents, any intent whose data has a non-empty path, and any intent
     * whose scheme contains market. Every other intent is logged and started, and a null intent is
     * ignored.
     */
    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_SEND)) {
                return;
            }
            if (data != null) {
                String scheme = data.getScheme();
                String path = data.getPath();
                if (!TextUtils.isEmpty(path) || (!TextUtils.isEmpty(scheme) && data.getScheme().contains("market"))) {
                    return;
                }
            }
            Log.e("WWW", "intent:" + intent);
            super.startActivity(intent);
        }
    }

    /**
     * Returns true once the call is enqueued, not when the server accepts it; the callback only
     * logs the outcome. If the custom field string is not valid JSON, the error is logged and
     * customField stays null for the request.
     */
    private boolean sendFeedback(FeedbackRequest request) {
        if (request != null && request.isValid()) {
            JSONObject customField = null;
            try {
                customField = new JSONObject(request.getCustomField());
            } catch (JSONException e) {
                e.printStackTrace();
                AppLog.error("JSONException: %s", e.getMessage());
            }
            NetworkClient.getInstance().getApiService()
                    .createFeedback(request.getMuid(),
                            request.getBundleId(),
                            request.getVersionCode(),
                            request.getLocale(),
                            request.getInstallTimestamp(),
                            request.isPaid(),
                            request.getContent(),
                            customField)
                    .enqueue((Callback<ResultData<Object>>) (Callback) new ApiCallbacks.ResponseCallback<ResultData>() {

                        // Failures are only logged; nothing is shown to the user.
                        @Override
                        public void onNetworkError(IOException e) {
                            super.onNetworkError(e);
                            AppLog.error("networkError: %s", e.getMessage());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            AppLog.error("unexpectedError: %s", t.getMessage());
                        }

                        @Override
                        public void onSuccess(Response<ResultData> response, ResultData result) {
                            // Only the server's meta code is logged; data is not read.
                            AppLog.debug("code: %s", result.meta.code);
                        }
                    });
            return true;
        } else {
            AppLog.debug("feedback request data is invalid");
        }
        return false;
    }

    /**
     * The trimmed input becomes the request content before validation, so isValid checks the final
     * text.
     */
    private void submitFeedback() {
        if (request != null) {
            request.setContent(this.inputView.getText().toString().trim());
        }
        if (request != null && request.isValid()) {
            sendFeedback(request);
        }
        if (request != null) {
            // Shown whenever a request exists, regardless of its validity or the network outcome.
            Toast.makeText(this, style.getSuccessMessage(), Toast.LENGTH_SHORT).show();
        }
        // Always reports RESULT_OK to the caller and closes, even if nothing was sent.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Overridden so the style's finish animations follow every close. style is null only when
     * onCreate returned early, and then the default transition is used.
     */
    @Override
    public void finish() {
        super.finish();
        if (style != null) {
            overridePendingTransition(style.getFinishEnterAnim(), style.getFinishExitAnim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gv_activity_feedback);

        // Keys must match the ones FeedbackLauncher writes.
        style = (FeedbackStyle) getIntent().getSerializableExtra("feedback_style");
        request = (FeedbackRequest) getIntent().getSerializableExtra("feedback_request_data");

        // Both extras are required, because setupViews and the click handlers use them without
        // null checks.
        if (style == null || request == null) {
            finish();
            return;
        }

        // 触发进入页面的动画
        overridePendingTransition(style.getEnterAnim(), style.getExitAnim());
        AnalyticsFacade.logFlurryEventWithArgs("Feedback_Show", "type", style.getFeedbackType());

        setupViews();
    }
}
