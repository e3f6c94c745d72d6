package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads bundled asset files (the region and province JSON).
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * The whole asset as UTF-8 text; null when it cannot be read.
     */
    public static String readAssetToString(Context context, String fileName) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all bytes are read, so a multi-byte character split across two
            // buffers stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset throws FileNotFoundException, an IOException, so it also gives null.
            return null;
        }
    }
}
