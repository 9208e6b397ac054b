/*
 * Logs ad analytics events for ads that are clicked, displayed, or about to be displayed. Each
 * enum constant carries the string sent as the event's "placement" or "position" parameter. Every
 * tracking method does nothing while AdManager.canShowAds() is false. Display events also go to
 * Firebase for interstitial and rewarded placements. Should-display events also pass the placement
 * on to AdVendorResolver's country logging.
 */
package art.color.planet.paint.ad;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.poseidon.EventTracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsFacade;

public final class AdAnalytics {
    /**
     * Each placement carries a tag string that is sent as the "placement" value; the constant name
     * itself is never logged.
     */
    public enum AdPlacement {
        INTERSTITIAL("tatsu"),
        REWARD("tora"),
        BANNER("hebi");

        private String value;

        AdPlacement(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The logged "position" is the string value, not the constant name, so
     * REWARD_WATERMARK_COMPLETE sends "watermark_complete". The field has no getter and is read
     * directly by the methods below.
     */
    public enum AdPosition {
        //Interstitial
        INTERSTITIAL_BEGIN("interstitial_begin"),
        INTERSTITIAL_RESUME("interstitial_resume"),
        INTERSTITIAL_COMPLETE("interstitial_complete"),
        INTERSTITIAL_BACK("interstitial_back"),
        INTERSTITIAL_CHANGE_COLOR("interstitial_change_color"),

        //Reward
        REWARD_ONRESUME_HINT("reward_onresume_hint"),
        REWARD_NORMAL_HINT("reward_normal_hint"),
        REWARD_SPECIAL_HINT("reward_special_hint"),
        REWARD_WATERMARK_COMPLETE("watermark_complete"),
        REWARD_WATERMARK_ALERT("watermark_alert"),

        // Banner
        BANNER_PAINT("banner_paint");

        private String value;

        AdPosition(String value) {
            this.value = value;
        }
    }

    public static void trackAdClick(AdPlacement placement, AdPosition position) {
        if (!AdManager.canShowAds())
            return;
        if (placement == null || position == null)
            return;
        AnalyticsFacade.logEvent("Ad_Click", "placement", placement.value, "position", position.value);
    }


    /**
     * Logs Ad_Display for every placement, then a parameterless Firebase event only for
     * interstitial ("ad_display_in") and reward ("ad_display_rv"); banners get none.
     */
    public static void trackAdDisplay(AdPlacement placement, AdPosition position) {
        if (!AdManager.canShowAds())
            return;
        if (placement == null || position == null)
            return;
        AnalyticsFacade.logEvent("Ad_Display", "placement", placement.value, "position", position.value);
        if (AdPlacement.INTERSTITIAL.equals(placement)) {
            FirebaseAnalytics.getInstance(GVApplication.getAppContext()).logEvent("ad_display_in", null);
        } else if (AdPlacement.REWARD.equals(placement)) {
            FirebaseAnalytics.getInstance(GVApplication.getAppContext()).logEvent("ad_display_rv", null);
        }
    }

    // only log ad info.
    public static void trackAdShouldDisplay(AdPlacement placement, AdPosition position) {
        if (!AdManager.canShowAds())
            return;
        // The Ad_Should_Display event needs both arguments, but the vendor country log below only
        // needs a placement, so a null position still reaches it.
        if (placement != null && position != null)
            AnalyticsFacade.logEvent("Ad_Should_Display", "placement", placement.value, "position", position.value);

        if (placement == null)
            return;
        switch (placement) {
            case INTERSTITIAL:
                AdVendorResolver.logAdCountries(EventTracker.AdType.Interstitial, placement);
                break;
            case BANNER:
                AdVendorResolver.logAdCountries(EventTracker.AdType.Banner, placement);
                break;
            case REWARD:
                AdVendorResolver.logAdCountries(EventTracker.AdType.RewardedVideo, placement);
                break;
            default:
                break;
        }
    }
}
