// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.TapjoyRewardedVideo): only its name is used.
package com.mopub.mobileads;

public class TapjoyRewardedVideo {
}
