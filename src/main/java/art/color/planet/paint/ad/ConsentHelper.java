/*
 * Runs each time MoPub or HyBid finishes initialising. It first deletes the IAB consent keys from
 * default shared preferences, then grants consent in MoPub, in HyBid's UserDataManager and in
 * Amazon's AdRegistration. Each grant needs MoPub's PersonalInfoManager to exist, to report that
 * GDPR applies, and GdprRegionChecker to place the device in a GDPR region. MoPub and HyBid are
 * also skipped when they already allow data collection. The class keeps no state of its own.
 */
package art.color.planet.paint.ad;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.device.ads.AdRegistration;
import com.calvara.app.framework.GVApplication;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

import app.ids.common.gdpr.region.GdprRegionChecker;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.UserDataManager;

public class ConsentHelper {

    public static void applyConsent() {
        clearStoredConsent();
        prepareConsent();
        grantMoPubConsent();
        grantHyBidConsent();
        grantAdRegistrationConsent();
    }

    private static void prepareConsent() {
    }

    private static void grantMoPubConsent() {
        // MoPub
        if (MoPub.canCollectPersonalInformation()) {
            return;
        }
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager != null) {
            // gdprApplies returns a Boolean that may be null. Comparing it with Boolean.TRUE
            // treats null as not applying instead of unboxing it.
            if (personalInformationManager.gdprApplies() == Boolean.TRUE && isGdprRegion()) {
                personalInformationManager.grantConsent();
            }
        }
    }

    private static boolean isGdprRegion() {
        return GdprRegionChecker.isGdprRegion(GVApplication.getAppContext());
    }

    private static void grantHyBidConsent() {
        // User data manager
        UserDataManager userDataManager = HyBid.getUserDataManager();
        if (userDataManager != null) {
            if (!userDataManager.canCollectData()) {
                // HyBid has no GDPR check of its own here; MoPub's PersonalInfoManager and the
                // region check decide.
                PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                if (personalInformationManager != null) {
                    if (personalInformationManager.gdprApplies() == Boolean.TRUE && isGdprRegion()) {
                        userDataManager.grantConsent();
                    }
                }
            }
        }
    }

    private static void grantAdRegistrationConsent() {
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager != null) {
            if (personalInformationManager.gdprApplies() == Boolean.TRUE && isGdprRegion()) {
                AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_YES);
            }
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private static void clearStoredConsent() {
        SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(GVApplication.getAppContext());

        sharedPrefs
                .edit()
                .remove("IABConsent_SubjectToGDPR")
                .remove("IABConsent_ConsentString")
                .remove("IABConsent_ParsedPurposeConsents")
                .remove("IABConsent_ParsedVendorConsents")
                .apply();
    }
}
