// Stand-in for the MoPub SDK (com.mopub.common.privacy.PersonalInfoManager). Offline there is no
// server answer, so GDPR is taken to apply (MoPub's cautious default) until consent is granted.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    private boolean consentGranted;

    public Boolean gdprApplies() {
        return Boolean.TRUE;
    }

    public void grantConsent() {
        consentGranted = true;
    }

    public boolean canCollectPersonalInformation() {
        return !Boolean.TRUE.equals(gdprApplies()) || consentGranted;
    }
}
