// Stand-in for an Inneractive (Fyber) MoPub adapter class (com.inneractive.api.ads.mediations.InneractiveBannerForMopub): only its name is used.
package com.inneractive.api.ads.mediations;

public class InneractiveBannerForMopub {
}
