/*
 * Holds one ad's display data built from an AdConfig: its ad type, media format, a per-language
 * value map and some numeric settings. The setters match config strings case-insensitively and map
 * them to AdType values or the IMAGE or VIDEO format; any other string leaves the field unchanged.
 * getLocalizedValue picks the map entry for the device language and falls back to en.
 */
package ad.core;

import android.text.TextUtils;

import app.config.AdConfig;
import com.calvara.app.framework.GVApplication;
import app.ids.common.util.DeviceUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class AdInfo implements Serializable {
    private final String adId;
    private AdType adType;
    private String sourceName;
    private long expireTime;
    private String format;
    private String language;
    private Map<String, Object> extras;

    public AdInfo(String adId) {
        this.adId = adId;
    }

    /**
     * The choice is cached in language on first use. For example, device language de with extras
     * keys en and fr gives en, and later calls return en without checking the locale again.
     */
    private String resolveLanguage() {
        if (TextUtils.isEmpty(language)) {
            Locale locale = DeviceUtils.getLocale(GVApplication.getAppContext());
            if (locale != null) {
                language = locale.getLanguage();
            }
            // Also falls back to en when the locale is null or reports an empty language.
            if (TextUtils.isEmpty(language) || !extras.containsKey(language)) {
                language = "en";
            }
        }
        return language;
    }

    /**
     * Returns false when format is not set.
     */
    public boolean isMediaType() {
        String sourceType = getFormat();
        if (sourceType == null) {
            return false;
        }
        switch (sourceType) {
            case "IMAGE":
            case "VIDEO":
                return true;
            default:
                return false;
        }
    }

    public AdType getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Returns null when the chosen language has no entry, for instance when en is missing as well.
     */
    public String getLocalizedValue() {
        Object result = extras.get(resolveLanguage());
        if (result != null)
            return result.toString();
        return null;
    }

    /**
     * Copies the config values through the setters, so adType and format are matched the same way
     * as in direct setter calls.
     */
    public void fillFrom(AdConfig config) {
        setAdType(config.getAdFormat());
        setFormat(config.getSourceType());
        setSourceName(config.getClickUrl());
        setExpireTime(config.getCloseAfterShow());
        setExtras(config.getUrlByLanguage());
        setWeight(config.getImpressionCap());
        setPriority(config.getClickCap());
    }

    public void setAdType(String adFormat) {
        // Matching uses the upper-cased string, so rewardvideo and RewardVideo both give
        // REWARDED_VIDEO. Any other string leaves adType as it was, which is null on a new object.
        switch (adFormat.toUpperCase()) {
            case "INTERSTITIAL":
                this.adType = AdType.INTERSTITIAL;
                break;
            case "REWARDVIDEO":
                this.adType = AdType.REWARDED_VIDEO;
                break;
        }
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setExpireTime(long closeAfterShow) {
        this.expireTime = closeAfterShow;
    }

    public void setFormat(String sourceType) {
        // Same scheme as setAdType: video becomes VIDEO, and an unknown type leaves format unset,
        // so isMediaType returns false.
        switch (sourceType.toUpperCase()) {
            case "IMAGE":
                this.format = "IMAGE";
                break;
            case "VIDEO":
                this.format = "VIDEO";
                break;
        }
    }

    public void setExtras(Map<String, Object> urlByLanguage) {
        this.extras = urlByLanguage;
    }

    public void setWeight(int impressionCap) {

    }

    public void setPriority(int clickCap) {

    }
}
