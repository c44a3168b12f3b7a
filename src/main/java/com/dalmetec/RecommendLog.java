/*
 * Logging hooks whose bodies are empty, so every call to them does nothing.
 */
package com.dalmetec;

public class RecommendLog {

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
