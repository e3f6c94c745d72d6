package com.solnorio.android.library.webase.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.solnorio.android.library.webase.web.WebViewAct;

/**
 * Starts the app's screens. From a Context that is not an Activity (a view's or the
 * Application's) the new screen gets its own task, as Android requires. The ForResult forms
 * deliver the result to the Activity or Fragment that started them.
 */
public final class Navigator {
    private Navigator() {
    }

    public static void startActivity(Context context, Class<? extends Activity> target) {
        startActivityWithExtras(context, target, null);
    }

    public static void startActivityWithExtras(Context context, Class<? extends Activity> target, Bundle extras) {
        context.startActivity(intent(context, target, extras));
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> target, int requestCode) {
        startActivityForResultWithExtras(activity, target, null, requestCode);
    }

    public static void startActivityForResultWithExtras(Activity activity, Class<? extends Activity> target,
                                                        Bundle extras, int requestCode) {
        activity.startActivityForResult(intent(activity, target, extras), requestCode);
    }

    /** Starts target over a task cleared down to it (an existing instance gets the intent). */
    public static void startActivityClearTop(Context context, Class<? extends Activity> target) {
        startActivityClearTopWithExtras(context, target, null);
    }

    public static void startActivityClearTopWithExtras(Context context, Class<? extends Activity> target, Bundle extras) {
        Intent intent = intent(context, target, extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startFragmentActivity(Fragment fragment, Class<? extends Activity> target) {
        startFragmentActivityWithExtras(fragment, target, null);
    }

    public static void startFragmentActivityWithExtras(Fragment fragment, Class<? extends Activity> target, Bundle extras) {
        fragment.startActivity(intent(fragment.requireContext(), target, extras));
    }

    /** The result comes back to fragment.onActivityResult. */
    public static void startFragmentActivityForResult(Fragment fragment, Class<? extends Activity> target,
                                                      Bundle extras, int requestCode) {
        fragment.startActivityForResult(intent(fragment.requireContext(), target, extras), requestCode);
    }

    /** Opens url in the in-app web screen (WebViewAct). */
    public static void openWebView(Context context, String url) {
        Bundle extras = new Bundle();
        extras.putString(WebViewAct.EXTRA_URL, url);
        startActivityWithExtras(context, WebViewAct.class, extras);
    }

    /**
     * Opens url in the device's browser (or the app that handles it); an empty url or no app
     * for it does nothing. Returns whether something was started.
     */
    public static boolean openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Intent intent(Context context, Class<? extends Activity> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
