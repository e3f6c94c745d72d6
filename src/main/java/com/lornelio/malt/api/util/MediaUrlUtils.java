package com.lornelio.malt.api.util;

import com.lornelio.malt.api.env.ApiEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Media URLs of the content: which ones the in-app players can play, and rich-text content made
 * ready for a WebView.
 */
public final class MediaUrlUtils {

    /** Audio and video files the players open directly. */
    private static final Set<String> MEDIA_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "mov", "3gp", "mkv", "webm", "flv", "avi", "ts", "m3u8",
            "mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"));

    private static final Pattern PROTOCOL_RELATIVE_SRC = Pattern.compile("(src\\s*=\\s*[\"'])//", Pattern.CASE_INSENSITIVE);
    /**
     * (?!/) leaves "//" to PROTOCOL_RELATIVE_SRC. Group 1 keeps the src=, spacing and quote, so
     * the replacement can put them back.
     */
    private static final Pattern ROOT_RELATIVE_SRC = Pattern.compile("(src\\s*=\\s*[\"'])/(?!/)", Pattern.CASE_INSENSITIVE);

    private MediaUrlUtils() {
    }

    /**
     * True for an http(s) or rtmp URL, or a local path, that names a media file (by its
     * extension: mp4, m3u8, mp3, ...); false for web pages (they go to the browser), null and "".
     */
    public static boolean isPlayable(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim();
        if (u.isEmpty()) {
            return false;
        }
        String lower = u.toLowerCase(Locale.US);
        if (!(lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("rtmp://") || lower.startsWith("file://") || lower.startsWith("/"))) {
            return false;
        }
        int end = lower.length();
        int query = lower.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = lower.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = lower.substring(0, end);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return false;
        }
        return MEDIA_EXTENSIONS.contains(path.substring(dot + 1));
    }

    /**
     * The server's rich-text content (HTML) for a WebView: "" for null, and media sources made
     * absolute: protocol-relative ones ("//host/a.jpg") get https, root-relative ones ("/a.jpg")
     * the API host (as UserInfo.getAvatarUrl does). The field it came from keeps the raw text.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        String html = PROTOCOL_RELATIVE_SRC.matcher(content).replaceAll("$1https://");
        Matcher rootRelative = ROOT_RELATIVE_SRC.matcher(html);
        // The base URL is looked up only when a root-relative source exists. replaceAll resets the
        // matcher, so this find does not skip the first match.
        if (rootRelative.find()) {
            String base = ApiEnvironment.getBaseUrl();
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            // quoteReplacement keeps a '$' or '\' in the base from being read as a group
            // reference.
            html = rootRelative.replaceAll("$1" + Matcher.quoteReplacement(base) + "/");
        }
        return html;
    }
}
