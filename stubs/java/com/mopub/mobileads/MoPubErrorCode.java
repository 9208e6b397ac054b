// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubErrorCode): the codes the app uses.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    ADAPTER_INITIALIZATION_SUCCESS,
    NO_FILL,
    UNSPECIFIED
}
