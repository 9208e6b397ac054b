// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.InMobiInterstitial): only its name is used.
package com.mopub.mobileads;

public class InMobiInterstitial {
}
