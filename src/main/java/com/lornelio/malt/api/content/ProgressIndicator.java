package com.lornelio.malt.api.content;

/**
 * Arguments for the screens' loading indicator (showLoading, showProgressSafely, showProgress),
 * whose argument is the delay in milliseconds before it appears; most screens pass
 * ContentConstants.DEFAULT_PAGE_SIZE (500).
 */
public class ProgressIndicator {

    /** No delay: the indicator shows at once. */
    public static final int DIRECT_SHOW_LOADING = 0;
}
