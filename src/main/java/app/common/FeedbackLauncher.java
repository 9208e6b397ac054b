package app.common;

import android.app.Activity;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.gvtools.feedback.FeedbackStyle;
import com.calvara.app.gvtools.feedback.request.FeedbackRequest.FeedbackRequestBuilder;

import app.ids.common.util.DeviceUtils;
import app.util.AppUtils;

public class FeedbackLauncher {
    /**
     * The device country is reported as the channel; the version code is fixed here rather than
     * read from the package.
     */
    private static FeedbackRequestBuilder buildReportInfo() {
        long firstInstallTime = 0;
        // If the lookup fails, the install time stays 0 and the report is still built.
        try {
            firstInstallTime = GVApplication.getAppContext().getPackageManager()
                    .getPackageInfo("art.color.planet.paint.by.number.game.puzzle.free", 0).firstInstallTime;
        } catch (Exception e) {}

        String country = DeviceUtils.getCountryCode(GVApplication.getAppContext());

        FeedbackRequestBuilder request = new FeedbackRequestBuilder();
        request.setVersionName(AppUtils.getVersionName());
        request.setPackageName("art.color.planet.paint.by.number.game.puzzle.free");
        request.setVersionCode(35);
        request.setChannel(country);
        request.setFirstInstallTime(firstInstallTime);
        return request;
    }

    /**
     * Animations, strings and drawables are referenced by raw resource ids, so they must match the
     * app's generated resource table.
     */
    private static FeedbackStyle buildFeedbackConfig(String position) {
        FeedbackStyle style = new FeedbackStyle(position);
        style.setEnterExitAnim(2130771980, 2130771983);
        style.setFinishAnims(2130771983, 2130771981);
        style.setTitle(GVApplication.getAppContext().getString(2131820716));
        style.setTitleAppearance(2131886680);
        style.setInputHint(GVApplication.getAppContext().getString(2131820715));
        style.setSubmitText(GVApplication.getAppContext().getString(2131820714));
        style.setSuccessMessage(GVApplication.getAppContext().getString(2131820717));
        style.setBackIconTint(android.R.color.black);
        style.setToolbarVisible(true);
        style.setTitleColor(android.R.color.black);
        style.setSubmitColor(android.R.color.white);
        style.setSubmitBackground(2131231000);
        return style;
    }

    public static void launch(Activity activity, String position) {
        FeedbackRequestBuilder request = buildReportInfo();
        // Position is used both for the screen style and as an extra on the report.
        request.addExtra("position", position);
        com.calvara.app.gvtools.feedback.FeedbackLauncher.start(activity, buildFeedbackConfig(position), request.build());
    }
}
