// Stand-in for the MoPub SDK (com.mopub.common.SdkConfiguration): holds what the builder is given.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkConfiguration {
    private final String adUnitId;
    private final List<String> additionalNetworks;
    private final Map<String, Map<String, String>> mediatedNetworkConfigurations;

    /**
     * The builder's log level is not copied, and unlike MoPub's SdkConfiguration there is no
     * getLogLevel() or getAdUnitId() to read either back.
     */
    private SdkConfiguration(Builder b) {
        adUnitId = b.adUnitId;
        additionalNetworks = new ArrayList<>(b.additionalNetworks);
        mediatedNetworkConfigurations = new HashMap<>(b.mediatedNetworkConfigurations);
    }

    public List<String> getAdditionalNetworks() {
        return additionalNetworks;
    }

    public Map<String, Map<String, String>> getMediatedNetworkConfigurations() {
        return mediatedNetworkConfigurations;
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;
        private final List<String> additionalNetworks = new ArrayList<>();
        private final Map<String, Map<String, String>> mediatedNetworkConfigurations = new HashMap<>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel level) {
            this.logLevel = level;
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            mediatedNetworkConfigurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public Builder withAdditionalNetwork(String adapterConfigurationClass) {
            if (!additionalNetworks.contains(adapterConfigurationClass)) {
                additionalNetworks.add(adapterConfigurationClass);
            }
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
