// Stand-in for the HyBid (PubNative) SDK (net.pubnative.lite.sdk.UserDataManager): holds the
// user's consent, which starts ungranted.
package net.pubnative.lite.sdk;

public class UserDataManager {
    private boolean consentGranted;

    public boolean canCollectData() {
        return consentGranted;
    }

    public void grantConsent() {
        consentGranted = true;
    }
}
