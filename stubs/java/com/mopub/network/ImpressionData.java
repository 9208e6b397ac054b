// Stand-in for the MoPub SDK (com.mopub.network.ImpressionData): impression-level data of a filled
// ad, made from its ad unit and the device's country (no ad server, so no ad group type).
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class ImpressionData {
    private final String adUnitId;
    private final String adUnitFormat;
    private final String country;
    private final String adGroupType;

    private ImpressionData(String adUnitId, String adUnitFormat, String country, String adGroupType) {
        this.adUnitId = adUnitId;
        this.adUnitFormat = adUnitFormat;
        this.country = country;
        this.adGroupType = adGroupType;
    }

    public static ImpressionData forAdUnit(String adUnitId, String format) {
        return new ImpressionData(adUnitId, format, Locale.getDefault().getCountry(), null);
    }

    public String getCountry() {
        return country;
    }

    public String getAdGroupType() {
        return adGroupType;
    }

    public JSONObject getJsonRepresentation() {
        JSONObject json = new JSONObject();
        try {
            json.put("adunit_id", adUnitId);
            json.put("adunit_format", adUnitFormat);
            json.put("country", country);
            json.putOpt("adgroup_type", adGroupType);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
