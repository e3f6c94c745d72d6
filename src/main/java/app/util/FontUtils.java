package app.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The DIN number font of DinTextView.
 */
public final class FontUtils {

    /** The font file in the app's assets. */
    private static final String FONT_ASSET = "fonts/DIN-Medium.ttf";

    /**
     * Loaded once and shared. synchronized so that concurrent first calls load it once.
     */
    private static Typeface typeface;

    private FontUtils() {
    }

    /**
     * The font loaded once from the assets; the default typeface when the asset is missing.
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
