// Stand-in for the MoPub SDK's log settings.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        DEBUG, INFO
    }
}
