/*
 * Works out which ad network filled a MoPub banner, interstitial or rewarded ad, and the
 * network-side placement id it used, by reading private SDK fields through reflection; it then
 * logs and reports ad events to EventTracker. Two static tables keyed by adapter class name drive
 * the lookup: one gives the network label, the other the extras key names that hold the placement
 * id. Each public get...VendorInfo method builds a VendorInfo from a network name and a placement
 * id, and markBackfill can then relabel it using impression data. The private lookup helpers catch
 * every exception and return null, so a failed reflective walk leaves a field empty instead of
 * throwing.
 */
package art.color.planet.paint.ad;

import android.text.TextUtils;

import com.fyber.mediation.mopub.FyberBannerForMopub;
import com.fyber.mediation.mopub.FyberInterstitialForMopub;
import com.fyber.mediation.mopub.FyberRewardedVideoForMopub;
import com.inneractive.api.ads.mediations.InneractiveBannerForMopub;
import com.inneractive.api.ads.mediations.InneractiveInterstitialForMopub;
import com.inneractive.api.ads.mediations.InneractiveRectangleForMopub;
import com.inneractive.api.ads.mediations.InneractiveRewardedVideoForMopub;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdColonyBanner;
import com.mopub.mobileads.AdColonyInterstitial;
import com.mopub.mobileads.AdColonyRewardedVideo;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.AppLovinBanner;
import com.mopub.mobileads.AppLovinInterstitial;
import com.mopub.mobileads.AppLovinRewardedVideo;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.FacebookBanner;
import com.mopub.mobileads.FacebookInterstitial;
import com.mopub.mobileads.FacebookRewardedVideo;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.InMobiBanner;
import com.mopub.mobileads.InMobiInterstitial;
import com.mopub.mobileads.InMobiRewardedVideo;
import com.mopub.mobileads.GalriTraBannerCustomEvent;
import com.mopub.mobileads.GalriTraInterstitialCustomEvent;
import com.mopub.mobileads.GalriTraRewardedVideoCustomEvent;
import com.mopub.mobileads.IronSourceInterstitial;
import com.mopub.mobileads.IronSourceRewardedVideo;
import com.mopub.mobileads.MoPubFullscreen;
import com.mopub.mobileads.MoPubInline;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdManager;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.SMAMoPubSmaatoBannerAdapter;
import com.mopub.mobileads.SMAMoPubSmaatoInterstitialAdapter;
import com.mopub.mobileads.SMAMoPubSmaatoRewardedVideoAdapter;
import com.mopub.mobileads.TapjoyInterstitial;
import com.mopub.mobileads.TapjoyRewardedVideo;
import com.mopub.mobileads.UnityBanner;
import com.mopub.mobileads.UnityInterstitial;
import com.mopub.mobileads.UnityRewardedVideo;
import com.mopub.mobileads.VungleBanner;
import com.mopub.mobileads.VungleInterstitial;
import com.mopub.mobileads.VungleRewardedVideo;
import com.mopub.network.AdLoader;
import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.poseidon.EventTracker;

import app.ids.common.util.DeviceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import logging.core.AppLog;

import net.pubnative.lite.adapters.mopub.HyBidMoPubBannerCustomEvent;
import net.pubnative.lite.adapters.mopub.HyBidMoPubInterstitialCustomEvent;
import net.pubnative.lite.adapters.mopub.HyBidMoPubLeaderboardCustomEvent;
import net.pubnative.lite.adapters.mopub.HyBidMoPubMRectCustomEvent;
import net.pubnative.lite.adapters.mopub.PNLiteMoPubBannerCustomEvent;
import net.pubnative.lite.adapters.mopub.PNLiteMoPubInterstitialCustomEvent;
import net.pubnative.lite.adapters.mopub.PNLiteMoPubLeaderboardCustomEvent;
import net.pubnative.lite.adapters.mopub.PNLiteMoPubMRectCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationBannerCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationInterstitialCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationLeaderboardCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationMRectCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.HyBidMediationRewardedVideoCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.PNLiteMediationBannerCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.PNLiteMediationInterstitialCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.PNLiteMediationLeaderboardCustomEvent;
import net.pubnative.lite.adapters.mopub.mediation.PNLiteMediationMRectCustomEvent;

/**
 * Static-only utility whose only state is the two lookup tables; in this code they are filled in
 * the static initializers and only read afterwards.
 */
public class AdVendorResolver {

    /**
     * Keys are fully qualified class names, matched against getClass().getName() of the BaseAd an
     * AdAdapter holds. A subclass of a listed adapter therefore has no entry and resolves to null.
     * Several adapter families share one label, so the label names the network, not the adapter.
     */
    private static Map<String, String> networkByAdapter = new HashMap<>();
    static {
        // MoPub's own inline and fullscreen ad classes are labelled as MoPub itself.
        networkByAdapter.put(MoPubInline.class.getName(), "MoPub");
        networkByAdapter.put(MoPubFullscreen.class.getName(), "MoPub");
        networkByAdapter.put(SMAMoPubSmaatoBannerAdapter.class.getName(), "Smaato");
        networkByAdapter.put(SMAMoPubSmaatoInterstitialAdapter.class.getName(), "Smaato");
        networkByAdapter.put(SMAMoPubSmaatoRewardedVideoAdapter.class.getName(), "Smaato");
        networkByAdapter.put(InMobiBanner.class.getName(), "InMobi");
        networkByAdapter.put(InMobiInterstitial.class.getName(), "InMobi");
        networkByAdapter.put(InMobiRewardedVideo.class.getName(), "InMobi");

        // The mediation-package and MoPub-package variants of the HyBid and PNLite adapters all
        // collapse to the same label.
        networkByAdapter.put(HyBidMediationBannerCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(HyBidMediationInterstitialCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(HyBidMediationLeaderboardCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(HyBidMediationMRectCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMediationBannerCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMediationInterstitialCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMediationLeaderboardCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMediationMRectCustomEvent.class.getName(), "PubNative");

        networkByAdapter.put(HyBidMoPubBannerCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(HyBidMoPubInterstitialCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(HyBidMoPubLeaderboardCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(HyBidMoPubMRectCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMoPubBannerCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMoPubInterstitialCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMoPubLeaderboardCustomEvent.class.getName(), "PubNative");
        networkByAdapter.put(PNLiteMoPubMRectCustomEvent.class.getName(), "PubNative");

        networkByAdapter.put(HyBidMediationRewardedVideoCustomEvent.class.getName(), "PubNative");

        networkByAdapter.put(IronSourceInterstitial.class.getName(), "IronSource");
        networkByAdapter.put(IronSourceRewardedVideo.class.getName(), "IronSource");
        networkByAdapter.put(GooglePlayServicesBanner.class.getName(), "AdMob");
        networkByAdapter.put(GooglePlayServicesInterstitial.class.getName(), "AdMob");
        networkByAdapter.put(GooglePlayServicesRewardedVideo.class.getName(), "AdMob");
        networkByAdapter.put(AppLovinBanner.class.getName(), "AppLovin");
        networkByAdapter.put(AppLovinInterstitial.class.getName(), "AppLovin");
        networkByAdapter.put(AppLovinRewardedVideo.class.getName(), "AppLovin");
        networkByAdapter.put(FacebookBanner.class.getName(), "Facebook");
        networkByAdapter.put(FacebookInterstitial.class.getName(), "Facebook");
        networkByAdapter.put(FacebookRewardedVideo.class.getName(), "Facebook");
        networkByAdapter.put(UnityBanner.class.getName(), "Unity");
        networkByAdapter.put(UnityInterstitial.class.getName(), "Unity");
        networkByAdapter.put(UnityRewardedVideo.class.getName(), "Unity");
        networkByAdapter.put(VungleBanner.class.getName(), "Vungle");
        networkByAdapter.put(VungleInterstitial.class.getName(), "Vungle");
        networkByAdapter.put(VungleRewardedVideo.class.getName(), "Vungle");
        networkByAdapter.put(AdColonyBanner.class.getName(), "AdColony");
        networkByAdapter.put(AdColonyInterstitial.class.getName(), "AdColony");
        networkByAdapter.put(AdColonyRewardedVideo.class.getName(), "AdColony");
        networkByAdapter.put(TapjoyInterstitial.class.getName(), "Tapjoy");
        networkByAdapter.put(TapjoyRewardedVideo.class.getName(), "Tapjoy");

        // Fyber and Inneractive adapter classes are reported under the single label "Fyber".
        networkByAdapter.put(FyberBannerForMopub.class.getName(), "Fyber");
        networkByAdapter.put(FyberInterstitialForMopub.class.getName(), "Fyber");
        networkByAdapter.put(FyberRewardedVideoForMopub.class.getName(), "Fyber");
        networkByAdapter.put(InneractiveBannerForMopub.class.getName(), "Fyber");
        networkByAdapter.put(InneractiveRectangleForMopub.class.getName(), "Fyber");
        networkByAdapter.put(InneractiveInterstitialForMopub.class.getName(), "Fyber");
        networkByAdapter.put(InneractiveRewardedVideoForMopub.class.getName(), "Fyber");

        networkByAdapter.put(GalriTraBannerCustomEvent.class.getName(), "GalriTra");
        networkByAdapter.put(GalriTraInterstitialCustomEvent.class.getName(), "GalriTra");
        networkByAdapter.put(GalriTraRewardedVideoCustomEvent.class.getName(), "GalriTra");
    }

    /**
     * Values are comma separated candidate extras keys that findExtra consumes. An adapter missing
     * from this table yields a null key list, and so a null placement id.
     */
    private static Map<String, String> extraKeyByAdapter = new HashMap<>();

    // extraKeys is a comma separated list of candidate keys; the first one present wins
    private static String findExtra(String extraKeys, Map<String, String> extras) {
        // A null key list means the adapter has no entry in extraKeyByAdapter, so no placement id
        // can be looked up.
        if (extraKeys == null)
            return null;
        // The split does no trimming, so candidate keys must be written without spaces. Their
        // order sets the priority.
        String[] list = extraKeys.split(",");
        for (String key : list) {
            // The test uses containsKey, not a null check on get, so a key that is present with a
            // null value still wins. The search stops there and returns null.
            if (!extras.containsKey(key))
                continue;

            return extras.get(key);
        }
        // None of the candidate keys is present in the extras.
        return null;
    }

    static {
        extraKeyByAdapter.put(MoPubInline.class.getName(), "");
        extraKeyByAdapter.put(MoPubFullscreen.class.getName(), "");

        extraKeyByAdapter.put(SMAMoPubSmaatoBannerAdapter.class.getName(), "adspaceId");
        extraKeyByAdapter.put(SMAMoPubSmaatoInterstitialAdapter.class.getName(), "adspaceId");
        extraKeyByAdapter.put(SMAMoPubSmaatoRewardedVideoAdapter.class.getName(), "adspaceId");
        extraKeyByAdapter.put(InMobiBanner.class.getName(), "placementid");
        extraKeyByAdapter.put(InMobiInterstitial.class.getName(), "placementid");
        extraKeyByAdapter.put(InMobiRewardedVideo.class.getName(), "placementid");

        extraKeyByAdapter.put(HyBidMediationBannerCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(HyBidMediationInterstitialCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(HyBidMediationLeaderboardCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(HyBidMediationMRectCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMediationBannerCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMediationInterstitialCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMediationLeaderboardCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMediationMRectCustomEvent.class.getName(), "pn_zone_id");

        extraKeyByAdapter.put(HyBidMoPubBannerCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(HyBidMoPubInterstitialCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(HyBidMoPubLeaderboardCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(HyBidMoPubMRectCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMoPubBannerCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMoPubInterstitialCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMoPubLeaderboardCustomEvent.class.getName(), "pn_zone_id");
        extraKeyByAdapter.put(PNLiteMoPubMRectCustomEvent.class.getName(), "pn_zone_id");

        extraKeyByAdapter.put(IronSourceInterstitial.class.getName(), "instanceId");
        extraKeyByAdapter.put(IronSourceRewardedVideo.class.getName(), "instanceId");
        // The Google banner and interstitial read "adUnitID" while the rewarded adapter reads
        // "adunit". Map lookups are case-sensitive, so each key must match exactly what that
        // adapter's extras carry.
        extraKeyByAdapter.put(GooglePlayServicesBanner.class.getName(), "adUnitID");
        extraKeyByAdapter.put(GooglePlayServicesInterstitial.class.getName(), "adUnitID");
        extraKeyByAdapter.put(GooglePlayServicesRewardedVideo.class.getName(), "adunit");
        extraKeyByAdapter.put(AppLovinBanner.class.getName(), "zone_id");
        extraKeyByAdapter.put(AppLovinInterstitial.class.getName(), "zone_id");
        extraKeyByAdapter.put(AppLovinRewardedVideo.class.getName(), "zone_id");
        extraKeyByAdapter.put(FacebookBanner.class.getName(), "placement_id");
        extraKeyByAdapter.put(FacebookInterstitial.class.getName(), "placement_id");
        extraKeyByAdapter.put(FacebookRewardedVideo.class.getName(), "placement_id");
        // Unity adapters try "placementId" first and fall back to "zoneId". If the extras hold
        // both, placementId's value is returned; if they hold only zoneId, its value is returned.
        extraKeyByAdapter.put(UnityBanner.class.getName(), "placementId,zoneId");
        extraKeyByAdapter.put(UnityInterstitial.class.getName(), "placementId,zoneId");
        extraKeyByAdapter.put(UnityRewardedVideo.class.getName(), "placementId,zoneId");
        extraKeyByAdapter.put(VungleBanner.class.getName(), "pid");
        extraKeyByAdapter.put(VungleInterstitial.class.getName(), "pid");
        extraKeyByAdapter.put(VungleRewardedVideo.class.getName(), "pid");
        extraKeyByAdapter.put(AdColonyBanner.class.getName(), "zoneId");
        extraKeyByAdapter.put(AdColonyInterstitial.class.getName(), "zoneId");
        extraKeyByAdapter.put(AdColonyRewardedVideo.class.getName(), "zoneId");
        extraKeyByAdapter.put(TapjoyInterstitial.class.getName(), "sdkKey");
        extraKeyByAdapter.put(TapjoyRewardedVideo.class.getName(), "sdkKey");

        extraKeyByAdapter.put(FyberBannerForMopub.class.getName(), "spotID");
        extraKeyByAdapter.put(FyberInterstitialForMopub.class.getName(), "spotID");
        extraKeyByAdapter.put(FyberRewardedVideoForMopub.class.getName(), "spotID");
        extraKeyByAdapter.put(InneractiveBannerForMopub.class.getName(), "spotID");
        extraKeyByAdapter.put(InneractiveRectangleForMopub.class.getName(), "spotID");
        extraKeyByAdapter.put(InneractiveInterstitialForMopub.class.getName(), "spotID");
        extraKeyByAdapter.put(InneractiveRewardedVideoForMopub.class.getName(), "spotID");

        // The GalriTra banner reads its "type" extra, while the interstitial and rewarded classes
        // read "url". The reported adId for these is whatever that extra holds.
        extraKeyByAdapter.put(GalriTraBannerCustomEvent.class.getName(), "type");
        extraKeyByAdapter.put(GalriTraInterstitialCustomEvent.class.getName(), "url");
        extraKeyByAdapter.put(GalriTraRewardedVideoCustomEvent.class.getName(), "url");
    }

    /**
     * Walks MoPubView, then its private mAdViewController, then that controller's private
     * mAdResponse. A renamed SDK field, a controller not yet created or a response not yet
     * received raises a reflection exception or NullPointerException, and the catch turns it into
     * null.
     */
    public static ImpressionData getViewImpressionData(MoPubView viewRaw) {
        try {
            // The field is looked up on MoPubView.class itself, not on the runtime class of
            // viewRaw, so it must be declared on exactly that class.
            AdViewController viewController = getPrivateField(MoPubView.class, viewRaw, "mAdViewController");
            AdResponse response = getPrivateField(AdViewController.class, viewController, "mAdResponse");
            return response.getImpressionData();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null view still yields a non-null VendorInfo, with isValid false. Otherwise the network,
     * placement and impression data come from three separate reflective walks that each fail on
     * their own. A result can thus have a name but no adId, or the reverse.
     */
    public static VendorInfo getViewVendorInfo(MoPubView viewRaw) {
        if (viewRaw == null)
            return new VendorInfo(null, null);

        VendorInfo vendor = new VendorInfo(getViewNetworkName(viewRaw), getViewPlacementId(viewRaw));
        // markBackfill runs after the network name is resolved, so a promo line item overrides any
        // label, including the marker-based one from getNetworkName.
        markBackfill(vendor, getViewImpressionData(viewRaw));
        return vendor;
    }

    /**
     * If the controller has no adapter yet, getPlacementId reads an instance field of null and
     * throws NullPointerException, which becomes a null placement id.
     */
    private static String getViewPlacementId(MoPubView banner) {
        try {
            AdViewController controller = getPrivateField(MoPubView.class, banner, "mAdViewController");
            AdAdapter adapter = controller.getAdAdapter();
            return getPlacementId(adapter);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same path as getViewPlacementId, ending in the class-name table instead of the extras
     * lookup.
     */
    private static String getViewNetworkName(MoPubView banner) {
        try {
            AdViewController controller = getPrivateField(MoPubView.class, banner, "mAdViewController");
            AdAdapter adapter = controller.getAdAdapter();
            return getNetworkName(adapter);
        } catch (Exception e) {
            return null;
        }
    }





    /**
     * Same chain as the banner version, but mAdViewController is read from MoPubInterstitial.
     */
    public static ImpressionData getInterstitialImpressionData(MoPubInterstitial interstitialRaw) {
        try {
            AdViewController viewController = getPrivateField(MoPubInterstitial.class, interstitialRaw, "mAdViewController");
            AdResponse response = getPrivateField(AdViewController.class, viewController, "mAdResponse");
            return response.getImpressionData();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors getViewVendorInfo for interstitials: a null input gives an all-null VendorInfo,
     * otherwise each part is resolved independently and then markBackfill is applied.
     */
    public static VendorInfo getInterstitialVendorInfo(MoPubInterstitial interstitialRaw) {
        if (interstitialRaw == null)
            return new VendorInfo(null, null);

        VendorInfo vendor = new VendorInfo(getInterstitialNetworkName(interstitialRaw), getInterstitialPlacementId(interstitialRaw));
        markBackfill(vendor, getInterstitialImpressionData(interstitialRaw));
        return vendor;
    }

    /**
     * The adapter comes from the interstitial's own controller; any failure along the way becomes
     * a null placement id.
     */
    private static String getInterstitialPlacementId(MoPubInterstitial interstitial) {
        try {
            AdViewController controller = getPrivateField(MoPubInterstitial.class, interstitial, "mAdViewController");
            AdAdapter adapter = controller.getAdAdapter();
            return getPlacementId(adapter);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same controller and adapter path as getInterstitialPlacementId, resolved to a network label
     * instead.
     */
    private static String getInterstitialNetworkName(MoPubInterstitial interstitial) {
        try {
            AdViewController controller = getPrivateField(MoPubInterstitial.class, interstitial, "mAdViewController");
            AdAdapter adapter = controller.getAdAdapter();
            return getNetworkName(adapter);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * getDeclaredField searches only the given class, not its superclasses, so callers pass the
     * class that declares the field. setAccessible(true) is what allows reading private members. A
     * null object works only for static fields, as with sInstance. The cast to T is unchecked, so
     * a wrong type shows up as a ClassCastException where the caller uses the value, and the
     * callers' catch blocks absorb it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getPrivateField(Class clazz, Object object, String path) throws Exception {
        Field field = clazz.getDeclaredField(path);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    /**
     * Takes no ad object and reads SDK-wide state: the static manager singleton, its rewarded ad
     * data and the id of the ad unit currently showing. It then maps that id to its AdLoader and
     * reads the loader's last delivered response. The result is only meaningful while a rewarded
     * ad is on screen; with nothing showing, the id is null, the loader lookup gives null, and the
     * field read throws and becomes null.
     */
    public static ImpressionData getRewardedImpressionData() {
        try {
            MoPubRewardedAdManager manager = getPrivateField(MoPubRewardedAdManager.class, null, "sInstance");
            Object mRewardedAdData = getPrivateField(MoPubRewardedAdManager.class, manager, "mRewardedAdData");
            // mRewardedAdData is only typed as Object here, so its fields are looked up on its
            // runtime class.
            String mCurrentlyShowingAdUnitId = getPrivateField(mRewardedAdData.getClass(), mRewardedAdData, "mCurrentlyShowingAdUnitId");
            Object mAdUnitToLoaderMap = getPrivateField(MoPubRewardedAdManager.class, manager, "rewardedAdsLoaders");
            // The loaders object's map field is reached through the object's runtime class. The
            // cast to HashMap of AdLoader is unchecked.
            HashMap<String, AdLoader> mAdUnitToAdLoader = getPrivateField(mAdUnitToLoaderMap.getClass(), mAdUnitToLoaderMap, "mAdUnitToAdLoader");
            return ((AdResponse)getPrivateField(AdLoader.class, mAdUnitToAdLoader.get(mCurrentlyShowingAdUnitId), "mLastDeliveredResponse")).getImpressionData();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the banner and interstitial versions there is no input to null-check. When no
     * rewarded ad state exists, every part resolves to null and isValid is false.
     */
    public static VendorInfo getRewardedVendorInfo() {
        VendorInfo vendor = new VendorInfo(getRewardedNetworkName(), getRewardedPlacementId());
        markBackfill(vendor, getRewardedImpressionData());
        return vendor;
    }

    /**
     * Uses the same currently-showing ad unit id, but takes the adapter from the rewarded data's
     * ad-unit-to-adapter map instead of going through the loader.
     */
    private static String getRewardedPlacementId() {
        try {
            MoPubRewardedAdManager manager = getPrivateField(MoPubRewardedAdManager.class, null, "sInstance");
            Object mRewardedAdData = getPrivateField(MoPubRewardedAdManager.class, manager, "mRewardedAdData");
            String mCurrentlyShowingAdUnitId = getPrivateField(mRewardedAdData.getClass(), mRewardedAdData, "mCurrentlyShowingAdUnitId");
            Map<String,AdAdapter> mAdUnitToAdAdapterMap = getPrivateField(mRewardedAdData.getClass(), mRewardedAdData, "mAdUnitToAdAdapterMap");
            AdAdapter adAdapter = mAdUnitToAdAdapterMap.get(mCurrentlyShowingAdUnitId);
            return getPlacementId(adAdapter);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Same lookup path as getRewardedPlacementId, ending in getNetworkName.
     */
    private static String getRewardedNetworkName() {
        try {
            MoPubRewardedAdManager manager = getPrivateField(MoPubRewardedAdManager.class, null, "sInstance");
            Object mRewardedAdData = getPrivateField(MoPubRewardedAdManager.class, manager, "mRewardedAdData");
            String mCurrentlyShowingAdUnitId = getPrivateField(mRewardedAdData.getClass(), mRewardedAdData, "mCurrentlyShowingAdUnitId");
            Map<String,AdAdapter> mAdUnitToAdAdapterMap = getPrivateField(mRewardedAdData.getClass(), mRewardedAdData, "mAdUnitToAdAdapterMap");
            AdAdapter adAdapter = mAdUnitToAdAdapterMap.get(mCurrentlyShowingAdUnitId);
            return getNetworkName(adAdapter);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Reads the adapter's private BaseAd and AdData and picks the key list by the BaseAd's runtime
     * class name. For a VungleInterstitial the keys are "pid", so the result is the extras value
     * under "pid". A null adapter or BaseAd throws here, and every caller catches it.
     */
    private static String getPlacementId(AdAdapter adapter) throws Exception {
        BaseAd baseAd = getPrivateField(AdAdapter.class, adapter, "mBaseAd");
        AdData adData = getPrivateField(AdAdapter.class, adapter, "mAdData");
        String adaptername = baseAd.getClass().getName();
        String extraKeys = extraKeyByAdapter.get(adaptername);

        return findExtra(extraKeys, adData.getExtras());
    }

    /**
     * The HTML marker check runs before the class-name table, so an ad carrying the marker gets
     * its label whichever BaseAd class delivered it. A BaseAd class missing from networkByAdapter
     * gives null, which makes the VendorInfo invalid.
     */
    private static String getNetworkName(AdAdapter adapter) throws Exception {
        AdData adData = getPrivateField(AdAdapter.class, adapter, "mAdData");
        // Amazon ads are recognized by a marker in the HTML response body
        String amazonAd = adData.getExtras().get("html-response-body");
        // isEmpty also covers a missing extra, so contains is never called on null.
        if (!TextUtils.isEmpty(amazonAd) && amazonAd.contains("__dtbAd__"))
            return "Amazon";

        BaseAd baseAd = getPrivateField(AdAdapter.class, adapter, "mBaseAd");
        String adaptername = baseAd.getClass().getName();
        return networkByAdapter.get(adaptername);
    }


    /**
     * Holds the resolved network label and placement id. The constructor is private, so only this
     * resolver creates instances. markBackfill and the report methods read and write the private
     * fields directly from the enclosing class.
     */
    public static class VendorInfo {
        private String name;
        private String adId;

        /**
         * The comparison is exact and case-sensitive, and it is false once markBackfill has
         * relabelled the vendor as "backfill".
         */
        public boolean isAdMob() {
            return "AdMob".equals(name);
        }

        /**
         * True once the vendor that filled the ad is known.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(name);
        }


        /**
         * Used in the log lines of the report methods; null fields print as 'null' inside the
         * quotes.
         */
        @Override
        public String toString() {
            return "VendorInfo{" +
                    "name='" + name + '\'' +
                    ", adId='" + adId + '\'' +
                    '}';
        }

        /**
         * Either argument may be null; the lookup helpers pass null when resolution fails.
         */
        private VendorInfo(String name, String adId) {
            this.name = name;
            this.adId = adId;
        }
    }



    /**
     * Logs the event and forwards the placement value, vendor name and adId to
     * EventTracker.reportClick. A null vendor sends nulls for both, but adPlacement must be
     * non-null because getValue is called on it directly.
     */
    public static void reportAdShown(EventTracker.AdType adFormat, AdAnalytics.AdPlacement adPlacement, VendorInfo adrVendor) {
        AppLog.log("adFormat = " + adFormat + "   adPlacement = " + adPlacement.getValue() + "  vendorInfo = " + adrVendor);
        EventTracker.getInstance().reportClick(adPlacement.getValue(), adrVendor != null ? adrVendor.name : null, adFormat, adrVendor != null ? adrVendor.adId : null);
    }

    /**
     * The impression data is sent as its JSON string. Its country, when non-empty, is also stored
     * through DeviceUtils.setCountry before reporting. Null impression data sends a null string
     * and leaves the stored country unchanged.
     */
    public static void reportImpression(EventTracker.AdType adFormat, AdAnalytics.AdPlacement adPlacement, VendorInfo adrVendor, ImpressionData impressionData) {
        String ilrdObj = null;
        if (impressionData != null) {
            ilrdObj = impressionData.getJsonRepresentation().toString();

            final String country_ = impressionData.getCountry();
            if (!TextUtils.isEmpty(country_)) {
                DeviceUtils.setCountry(country_);
            }
        }

        AppLog.log("adFormat = " + adFormat + "   adPlacement = " + adPlacement.getValue() + "  vendorInfo = " + adrVendor + "  ilrdObj = " + ilrdObj);
        EventTracker.getInstance().reportImpression(adPlacement.getValue(), adrVendor != null ? adrVendor.name : null, adFormat, adrVendor != null ? adrVendor.adId : null, ilrdObj);
    }


    /**
     * Logs the countries held by several DeviceUtils sources, then reports that an ad should
     * display for this placement. adFormat must be non-null here because toString is called on it
     * directly.
     */
    public static void logAdCountries(EventTracker.AdType adFormat, AdAnalytics.AdPlacement adPlacement) {
        AppLog.log("adFormat = " + adFormat.toString() + "   adPlacement = " + adPlacement.getValue());
        AppLog.log("log country = " + DeviceUtils.getLogCountry(GVApplication.getAppContext()) + " local country = " + DeviceUtils.getLocalCountry(GVApplication.getAppContext()) + " kochava country = " + DeviceUtils.getKochavaCountry() + " ilrd country = " + DeviceUtils.getIlrdCountry());
        EventTracker.getInstance().reportAdsShouldDisplay(adPlacement.getValue(), adFormat);
    }


    // Promo line items are reported under the vendor name "backfill"
    public static void markBackfill(AdVendorResolver.VendorInfo adrVendor, ImpressionData impressionData) {
        // TextUtils.equals treats a null ad group type as no match. Only the name changes and adId
        // is kept. For example, type "backfill_promo" turns a vendor named "AdMob" into
        // "backfill", after which isAdMob returns false. A null vendor or null impression data
        // leaves everything unchanged.
        if (adrVendor != null && impressionData != null && (TextUtils.equals("promo", impressionData.getAdGroupType()) || TextUtils.equals("backfill_promo", impressionData.getAdGroupType())))
            adrVendor.name = "backfill";
    }
}
