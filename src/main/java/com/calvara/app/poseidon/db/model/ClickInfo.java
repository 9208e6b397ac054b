package com.calvara.app.poseidon.db.model;

/**
 * One ad click read back from the "click_info" table.
 */
public class ClickInfo {
    private final String placementName;
    private final String vendor;

    public ClickInfo(String placementName, String vendor) {
        this.placementName = placementName;
        this.vendor = vendor;
    }

    public String getVendor() {
        return vendor;
    }
}
