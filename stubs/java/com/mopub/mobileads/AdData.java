// Stand-in for the MoPub SDK (com.mopub.mobileads.AdData): the server extras handed to an adapter.
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

public class AdData {
    private final Map<String, String> extras;

    public AdData(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
