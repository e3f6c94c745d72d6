// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /**
     * The extension of a file path or name, lower case and without the dot ("a/b/IMG.JPG" ->
     * "jpg"); defaultExt when there is none or it is not a plain 1-5 letter/digit suffix.
     */
    public static String getExtension(String path, String defaultExt) {
        if (path == null) {
            return defaultExt;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return defaultExt;
        }
        String ext = name.substring(dot + 1);
        if (ext.length() > 5) {
            return defaultExt;
        }
        for (int i = 0; i < ext.length(); i++) {
            if (!Character.isLetterOrDigit(ext.charAt(i))) {
                return defaultExt;
            }
        }
        return ext.toLowerCase(Locale.US);
    }
}
