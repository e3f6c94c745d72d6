// Stand-in for Umeng analytics MobclickAgent (the real aar fails JVM verification and starts network threads): only what this app calls.
package com.umeng.analytics;

/**
 * Analytics entry point. The Umeng service cannot be reached, so the page collection mode is only
 * kept; no page is reported.
 */
public class MobclickAgent {

    /** How pages are collected. */
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static synchronized void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
