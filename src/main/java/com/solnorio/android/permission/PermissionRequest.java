package com.solnorio.android.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnorio.android.permission.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions in one go:
 * {@code PermissionRequest.with(activity).setPermissions(..).setRationale(..)
 * .setDeniedMessage(..).setListener(..).request()}.
 * Already granted: onGranted at once. Otherwise the system asks (after the rationale, in a
 * dialog, when Android says the user should see one); the listener hears onGranted when all are
 * granted, else onDenied. When a refusal is final ("don't ask again") the denied message is
 * shown with a way to the app's settings. The answer comes through a headless fragment, so the
 * activity (a FragmentActivity) needs no onRequestPermissionsResult of its own.
 */
public class PermissionRequest {
    /**
     * The fragment is found again under this tag; every request adds a new one under the same tag.
     */
    private static final String FRAGMENT_TAG = "com.solnorio.android.permission.request";

    private final Activity activity;
    private String[] permissions = new String[0];
    private String rationale;
    private String deniedMessage;
    private PermissionListener listener;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setPermissions(String[] permissions) {
        // A null array becomes empty, so request() with no permissions goes straight to onGranted.
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /** Shown before the system dialog when Android says an explanation is due. */
    public PermissionRequest setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /** Shown when a permission is refused for good. */
    public PermissionRequest setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionRequest setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        // Only the permissions not yet granted are asked for. None missing means onGranted without
        // any prompt.
        final String[] missing = missingPermissions();
        if (missing.length == 0) {
            granted();
            return;
        }
        // A finishing activity is not asked either; the listener hears onDenied.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            // Without a fragment host the answer could not come back here.
            denied();
            return;
        }
        // The dialog cannot be cancelled, so one of its two buttons always answers the listener.
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale(missing)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> askSystem(missing))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> denied())
                    .show();
        } else {
            askSystem(missing);
        }
    }

    private String[] missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private boolean shouldShowRationale(String[] missing) {
        for (String permission : missing) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void askSystem(String[] missing) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        // The request travels in plain fields, not in arguments. A fragment re-created by the
        // system has neither, and onCreate removes it without answering.
        fragment.request = this;
        fragment.toAsk = missing;
        // This commit does not throw after the state is saved, but the fragment may then be lost
        // with that state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    void onResult(String[] asked, int[] results) {
        // Fewer results than permissions asked (the system gives empty arrays when its dialog is
        // interrupted) never count as all granted.
        boolean allGranted = results.length == asked.length;
        boolean refusedForGood = false;
        for (int i = 0; i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // Refused, yet Android wants no rationale: it will not ask the user again for this
                // one.
                if (!activity.shouldShowRequestPermissionRationale(asked[i])) {
                    refusedForGood = true;
                }
            }
        }
        if (allGranted) {
            granted();
            return;
        }
        // The dialog is only shown. onDenied follows at once and does not wait for a visit to the
        // settings.
        if (refusedForGood && !TextUtils.isEmpty(deniedMessage) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(deniedMessage)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> openAppSettings())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        denied();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // No settings screen on this device.
        }
    }

    private void granted() {
        if (listener != null) {
            listener.onGranted();
        }
    }

    private void denied() {
        if (listener != null) {
            listener.onDenied();
        }
    }

    /** Asks the system once it is attached, hands the answer back and removes itself. */
    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5045;
        PermissionRequest request;
        String[] toAsk;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null || toAsk == null) {
                // Re-created by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Asking through the fragment sends the answer to its own onRequestPermissionsResult,
            // not to the activity's.
            requestPermissions(toAsk, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionRequest pending = request;
            // Cleared before the callback, so a second delivery to this fragment answers nothing.
            request = null;
            // getParentFragmentManager throws once the fragment is detached, so the fragment is
            // removed only while still added.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (pending != null) {
                pending.onResult(asked, results);
            }
        }
    }
}
