// Stand-in for the Flurry SDK (com.flurry.android.FlurryEventRecordStatus).
package com.flurry.android;

public enum FlurryEventRecordStatus {
    kFlurryEventFailed,
    kFlurryEventRecorded
}
