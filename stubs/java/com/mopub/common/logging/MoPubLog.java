// Stand-in for the MoPub SDK (com.mopub.common.logging.MoPubLog): the log level type only.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO, NONE }
}
