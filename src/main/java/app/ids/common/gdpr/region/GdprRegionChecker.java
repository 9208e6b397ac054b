package app.ids.common.gdpr.region;

import android.content.Context;

import app.ids.common.util.DeviceUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells whether the device's country is one where the GDPR applies (EU, EEA, UK, Switzerland).
 */
public class GdprRegionChecker {
    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"));

    public static boolean isGdprRegion(Context context) {
        String country = DeviceUtils.getCountry(context);
        return country != null && GDPR_COUNTRIES.contains(country);
    }
}
