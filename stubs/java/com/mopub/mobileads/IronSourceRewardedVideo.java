// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.IronSourceRewardedVideo): only its name is used.
package com.mopub.mobileads;

public class IronSourceRewardedVideo {
}
