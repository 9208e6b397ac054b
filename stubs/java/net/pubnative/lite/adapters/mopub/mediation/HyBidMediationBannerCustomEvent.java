// Stand-in for a HyBid (PubNative) MoPub mediation adapter class (net.pubnative.lite.adapters.mopub.mediation.HyBidMediationBannerCustomEvent): only its name is used.
package net.pubnative.lite.adapters.mopub.mediation;

public class HyBidMediationBannerCustomEvent {
}
