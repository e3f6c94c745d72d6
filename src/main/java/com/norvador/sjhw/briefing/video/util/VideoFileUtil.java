package com.norvador.sjhw.briefing.video.util;

import java.io.File;

/**
 * File helpers for the video cache.
 */
public class VideoFileUtil {

    /**
     * Deletes everything inside dir (recursively) and keeps dir itself. A missing dir is ignored.
     */
    public static void clearDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child);
            }
            child.delete();
        }
    }
}
