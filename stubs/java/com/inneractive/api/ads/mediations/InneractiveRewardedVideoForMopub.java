// Stand-in for an Inneractive (Fyber) MoPub adapter class (com.inneractive.api.ads.mediations.InneractiveRewardedVideoForMopub): only its name is used.
package com.inneractive.api.ads.mediations;

public class InneractiveRewardedVideoForMopub {
}
