// Stand-in for the MoPub SDK (com.mopub.common.MoPubReward).
package com.mopub.common;

/**
 * Unlike MoPub's, there is no failure() or getAmount(): every reward succeeds.
 */
public class MoPubReward {
    private final boolean success;
    private final String label;
    private final int amount;

    private MoPubReward(boolean success, String label, int amount) {
        this.success = success;
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(true, label, amount);
    }

    public boolean isSuccessful() {
        return success;
    }

    public String getLabel() {
        return label;
    }
}
