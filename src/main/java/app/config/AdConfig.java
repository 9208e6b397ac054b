/*
 * Typed accessors over one ad's config map. Each getter names a key path and a default for when
 * the path is missing, so an absent cap reads as Integer.MAX_VALUE, meaning unlimited.
 */
package app.config;

import ad.core.AdInfo;

import java.util.Map;

public class AdConfig extends ConfigBase {
    public AdConfig(Map<String, Object> map) {
        super(map);
    }

    public String getAdFormat(){
        return getString("", "AdFormat");
    }

    public String getSourceType(){
        return getString("", "SourceType");
    }

    // CloseAfterShow
    public int getCloseAfterShow(){
        return getInt(0, "CloseAfterShow");
    }

    // CapPerDay, ImpressionCap
    public int getImpressionCap(){
        return getInt(Integer.MAX_VALUE, "CapPerDay", "ImpressionCap");
    }

    // CapPerDay, ClickCap
    public int getClickCap(){
        return getInt(Integer.MAX_VALUE, "CapPerDay", "ClickCap");
    }

    // ClickUrl
    public String getClickUrl(){
        return getString("", "ClickUrl");
    }

    /**
     * Creates an AdInfo with the given id and hands it this config to fill its fields from.
     */
    public AdInfo createAd(String id){
        AdInfo ad = new AdInfo(id);
        ad.fillFrom(this);
        return ad;
    }

    public Map<String, Object> getUrlByLanguage(){
        return getMap("UrlByLanguage");
    }

}
