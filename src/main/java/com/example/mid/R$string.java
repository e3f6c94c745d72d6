package com.example.mid;

/**
 * Resource IDs are generated constants; edit the resources, not this file.
 */
public final class R$string {
    public static final int app_name = 2131755420;

    private R$string() {
    }
}
