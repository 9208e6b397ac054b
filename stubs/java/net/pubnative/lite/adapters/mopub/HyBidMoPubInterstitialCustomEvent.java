// Stand-in for a HyBid (PubNative) MoPub adapter class (net.pubnative.lite.adapters.mopub.HyBidMoPubInterstitialCustomEvent): only its name is used.
package net.pubnative.lite.adapters.mopub;

public class HyBidMoPubInterstitialCustomEvent {
}
