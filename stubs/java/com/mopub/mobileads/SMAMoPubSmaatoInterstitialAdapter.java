// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.SMAMoPubSmaatoInterstitialAdapter): only its name is used.
package com.mopub.mobileads;

public class SMAMoPubSmaatoInterstitialAdapter {
}
