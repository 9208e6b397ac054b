package sdk.common.core.privacy.consent;

import android.content.Context;

import app.tools.PrefStore;

/**
 * Keeps the user's answer to the privacy agreement (1 accepted, 2 declined). The agreement is
 * asked until an answer is saved.
 */
public class ConsentManager {
    private static final String KEY_AGREEMENT_RESULT = "privacy_agreement_result";

    public static boolean shouldShowAgreement(Context context) {
        return !PrefStore.getInstance(context).contains(KEY_AGREEMENT_RESULT);
    }

    public static void saveAgreementResult(int result) {
        PrefStore.getInstance().putInt(KEY_AGREEMENT_RESULT, result);
    }
}
