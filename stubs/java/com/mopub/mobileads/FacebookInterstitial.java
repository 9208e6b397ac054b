// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.FacebookInterstitial): only its name is used.
package com.mopub.mobileads;

public class FacebookInterstitial {
}
