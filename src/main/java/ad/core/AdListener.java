package ad.core;

/**
 * Base callback type. AdController forwards each event to the listener the caller set.
 */
public class AdListener {

    public void onAdClicked() {
        throw null;
    }

    public void onAdClosed() {
        throw null;
    }

    public void onAdLoaded() {
        throw null;
    }

    public void onAdLoadFailed() {
        throw null;
    }

    public void onAdOpened() {
        throw null;
    }

    public void onAdShowFailed() {
        throw null;
    }

    public void onAdVideoCompleted() {
        throw null;
    }

}
