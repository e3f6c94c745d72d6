package app.util;

import java.util.regex.Pattern;

/**
 * Phone number checks for the login forms.
 */
public final class PhoneUtils {

    /** A mainland China mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneUtils() {
    }

    public static boolean isValidPhone(String phone) {
        // Trims before matching, so " 13812345678 " passes; callers should trim the value they
        // send.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
