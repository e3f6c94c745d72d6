// Stand-in for Tencent MTA StatConfig (no registry serves it): only what this app calls.
package com.tencent.stat;

/** Holds the statistics settings; here only the debug switch. */
public class StatConfig {

    private static volatile boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
