// Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk): the log level setting only.
package com.inmobi.sdk;

public class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
