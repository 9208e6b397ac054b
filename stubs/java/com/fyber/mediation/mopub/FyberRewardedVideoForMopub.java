// Stand-in for a Fyber MoPub adapter class (com.fyber.mediation.mopub.FyberRewardedVideoForMopub): only its name is used.
package com.fyber.mediation.mopub;

public class FyberRewardedVideoForMopub {
}
