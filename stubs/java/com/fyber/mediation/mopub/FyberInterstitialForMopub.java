// Stand-in for a Fyber MoPub adapter class (com.fyber.mediation.mopub.FyberInterstitialForMopub): only its name is used.
package com.fyber.mediation.mopub;

public class FyberInterstitialForMopub {
}
