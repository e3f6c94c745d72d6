package com.solnorio.android.permission.listener;

/** The outcome of a PermissionRequest: every permission granted, or at least one refused. */
public interface PermissionListener {
    void onGranted();

    /**
     * Also called when the rationale is cancelled or the activity cannot host the request.
     */
    void onDenied();
}
