/*
 * Keeps a stored flag so the review path runs only on the first call, and checks an app-wide
 * switch and a remote country list before asking. The review manager and review info are kept in
 * fields, so a later request can launch the flow without asking Play again.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.config.ConfigFacade;
import app.ids.common.util.DeviceUtils;
import app.tools.PrefStore;
import app.tools.SessionHelper;
import app.util.AppUtils;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Asks for a Play in-app review the first time {@link #maybeShowRating(Activity)} is called,
 * unless rating is hidden for the user's country.
 */
public class RatingPrompter {
    private ReviewManager reviewManager = null;
    private ReviewInfo reviewInfo = null;

    private void requestReview(final Activity activity) {
        // With both cached the flow launches at once; otherwise a new manager is created and a
        // fresh review info is requested.
        if (reviewManager != null && reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo);
            return;
        }

        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                // On failure nothing is shown and reviewInfo stays null, so the next request asks
                // again.
                if (request.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = request.getResult();
                    reviewManager.launchReviewFlow(activity, reviewInfo);
                }
            }
        });
    }
    public boolean isRatingAllowed(Context context) {
        try {
            // The country list is checked only when the remote hide switch is on and a country
            // code is known; a match, compared without case, blocks rating.
            if (ConfigFacade.getBoolean(false, "YingYong", "RatingAlert_Hide", "switch")) {
                String countryCode = DeviceUtils.getCountryCode(context);
                if (!TextUtils.isEmpty(countryCode)) {
                    // The raw list is cast to strings; a null list or a non-string entry throws
                    // into the catch, which allows rating.
                    List<String> countries = (List<String>) (List) ConfigFacade.getList("YingYong", "RatingAlert_Hide", "country");

                    for (String code : countries) {
                        if (TextUtils.equals(code.toUpperCase(), countryCode.toUpperCase())) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return true;
        }

        return true;
    }
    public boolean maybeShowRating(Activity activity) {
        // The flag defaults to true and is cleared before any prompt, so this path runs once even
        // if no review is shown.
        if (!PrefStore.getInstance().getBoolean("PREF_KEY_FIRST_COMPLETE_CONTINUE", true)) {
            return false;
        }

        PrefStore.getInstance().putBoolean("PREF_KEY_FIRST_COMPLETE_CONTINUE", false);

        // With rating turned off, a session is started instead and true is still returned.
        if (!AppUtils.ratingEnabled) {
            SessionHelper.start();
            return true;
        }

        if(isRatingAllowed(activity)) {
            requestReview(activity);
            return true;
        }

        // Reached when the country hides rating; the flag is already cleared, so the user is not
        // asked later.
        return false;
    }
}
