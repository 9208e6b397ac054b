/*
 * The two ad formats a controller can request; AdInfo maps config strings onto them.
 */
package ad.core;

public enum AdType {
    INTERSTITIAL, REWARDED_VIDEO
}
