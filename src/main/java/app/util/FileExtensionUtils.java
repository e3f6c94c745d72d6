package app.util;

/**
 * File name helpers for upload keys.
 */
public final class FileExtensionUtils {

    private FileExtensionUtils() {
    }

    /**
     * The extension of the path's file name with its dot (".jpg"), or "" when it has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        // "/a/.bashrc" and "dir.d/file" give "", because the dot must lie inside the file name and
        // not first. "x." also gives ""; "/tmp/a.jpg" gives ".jpg".
        if (dot <= slash + 1 || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot);
    }
}
