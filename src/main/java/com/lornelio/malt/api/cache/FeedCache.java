package com.lornelio.malt.api.cache;

import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.service.RemoteApi;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Topics (FeedInfo) by uuid. getFeed asks the server each time, so counts and likes are current,
 * and keeps the answer; when the server cannot be reached it returns the copy kept last time.
 * Blocking: call it off the main thread.
 */
public final class FeedCache {

    private static final int MAX_ENTRIES = 50;

    /**
     * Synchronized because with access order even get reorders the map.
     */
    private static final Map<String, FeedInfo> FEEDS = Collections.synchronizedMap(
            new LinkedHashMap<String, FeedInfo>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, FeedInfo> eldest) {
                    // Runs after each put, so at most 50 topics are kept.
                    return size() > MAX_ENTRIES;
                }
            });

    private FeedCache() {
    }

    /**
     * The topic uuid from the server (RemoteApi.getFeed), or the kept copy when that fails;
     * null when neither is there.
     */
    public static FeedInfo getFeed(String uuid) {
        if (uuid == null) {
            return null;
        }
        // A null from the server call means it failed; the kept copy is used instead.
        FeedInfo feed = RemoteApi.getFeed(uuid);
        if (feed != null) {
            FEEDS.put(uuid, feed);
            return feed;
        }
        return FEEDS.get(uuid);
    }
}
