/*
 * Ad event callbacks with empty bodies; subclasses override only the events they need.
 */
package ad.core;

public class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdLoadFailed() {
    }

    public void onAdOpened() {
    }

    public void onAdShowFailed() {
    }

    public void onAdVideoCompleted() {
    }

}
