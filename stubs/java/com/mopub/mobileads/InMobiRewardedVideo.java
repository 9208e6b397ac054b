// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.InMobiRewardedVideo): only its name is used.
package com.mopub.mobileads;

public class InMobiRewardedVideo {
}
