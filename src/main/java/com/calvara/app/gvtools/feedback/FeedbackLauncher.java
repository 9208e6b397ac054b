/*
 * Opens the feedback screen, passing the style and the request as serializable extras under the
 * keys that GVFeedbackActivity reads back in onCreate.
 */
package com.calvara.app.gvtools.feedback;

import android.app.Activity;
import android.content.Intent;

import com.calvara.app.gvtools.feedback.request.FeedbackRequest;

public class FeedbackLauncher {

    public static void start(Activity activity, FeedbackStyle style, FeedbackRequest request) {
        Intent intent = new Intent(activity, GVFeedbackActivity.class);
        intent.putExtra("feedback_style", style);
        intent.putExtra("feedback_request_data", request);
        activity.startActivity(intent);
    }
}
