// Stand-in for a MoPub mediation adapter class (com.mopub.mobileads.FacebookBanner): only its name is used.
package com.mopub.mobileads;

public class FacebookBanner {
}
