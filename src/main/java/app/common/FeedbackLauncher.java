/*
 * Opens the feedback library's screen with this app's animations, strings and colors. The report
 * header carries the version, package, country and first install time, and the request is tagged
 * with the position passed by the caller.
 */
package app.common;

import android.app.Activity;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.gvtools.feedback.FeedbackStyle;
import com.calvara.app.gvtools.feedback.request.FeedbackRequest.FeedbackRequestBuilder;

import app.ids.common.util.DeviceUtils;
import app.util.AppUtils;

import art.color.planet.paint.R;

public class FeedbackLauncher {
    private static FeedbackRequestBuilder buildReportInfo() {
        // Stays 0 when the package lookup throws, so the report is still sent.
        long firstInstallTime = 0;
        try {
            // The install time is looked up by a fixed package name, not by the running context's
            // package.
            firstInstallTime = GVApplication.getAppContext().getPackageManager()
                    .getPackageInfo("art.color.planet.paint.by.number.game.puzzle.free", 0).firstInstallTime;
        } catch (Exception e) {}

        String country = DeviceUtils.getCountryCode(GVApplication.getAppContext());

        FeedbackRequestBuilder request = new FeedbackRequestBuilder();
        request.setVersionName(AppUtils.getVersionName());
        request.setPackageName("art.color.planet.paint.by.number.game.puzzle.free");
        // The version code is fixed at 35, while the version name is read at runtime.
        request.setVersionCode(35);
        // The country code is sent in the channel field.
        request.setChannel(country);
        request.setFirstInstallTime(firstInstallTime);
        return request;
    }

    private static FeedbackStyle buildFeedbackConfig(String position) {
        // The same position names the style and, in launch, is added as a request extra.
        FeedbackStyle style = new FeedbackStyle(position);
        style.setEnterExitAnim(R.anim.feedback_slide_in, R.anim.feedback_stay);
        style.setFinishAnims(R.anim.feedback_stay, R.anim.feedback_slide_out);
        style.setTitle(GVApplication.getAppContext().getString(R.string.feedback_title));
        style.setTitleAppearance(R.style.TextAppearance_Feedback_Title);
        style.setInputHint(GVApplication.getAppContext().getString(R.string.feedback_hint));
        style.setSubmitText(GVApplication.getAppContext().getString(R.string.feedback_submit));
        style.setSuccessMessage(GVApplication.getAppContext().getString(R.string.feedback_success));
        style.setBackIconTint(android.R.color.black);
        style.setToolbarVisible(true);
        style.setTitleColor(android.R.color.black);
        style.setSubmitColor(android.R.color.white);
        style.setSubmitBackground(R.drawable.submit_background);
        return style;
    }

    public static void launch(Activity activity, String position) {
        FeedbackRequestBuilder request = buildReportInfo();
        // A fresh builder is made on each launch, so no position extra carries over from an
        // earlier launch.
        request.addExtra("position", position);
        com.calvara.app.gvtools.feedback.FeedbackLauncher.start(activity, buildFeedbackConfig(position), request.build());
    }
}
