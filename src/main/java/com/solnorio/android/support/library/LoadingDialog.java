package com.solnorio.android.support.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.norvador.sjhw.R;

/**
 * The one loading indicator of the app's screens: a small spinner dialog that BaseWeActivity and
 * BaseWeFragment show with showLoading() / showLoading(delay) and take down with hideLoading().
 * A delayed show only appears if hide has not come first, so quick requests never flash it.
 * It never shows over a finishing or destroyed activity.
 */
public class LoadingDialog extends Dialog {
    /**
     * Bound to the main looper, so showTask always runs on the main thread, whichever thread calls
     * showAfter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            showNow();
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        setContentView(R.layout.progress_spinner);
        // Back still closes it, a tap beside it does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the spinner after delayMillis (at once when it is 0 or less). A pending or visible
     * spinner stays as it is.
     */
    public void showAfter(long delayMillis) {
        if (isShowing()) {
            return;
        }
        // Any earlier pending show is dropped first, so a second call while one waits starts the
        // wait over from this call's delay.
        handler.removeCallbacks(showTask);
        if (delayMillis <= 0) {
            showNow();
        } else {
            handler.postDelayed(showTask, delayMillis);
        }
    }

    /** Cancels a pending show and dismisses the spinner if it is up. */
    public void hideNow() {
        // Removed before the isShowing check, so a show that is still waiting can never appear
        // after a hide.
        handler.removeCallbacks(showTask);
        if (isShowing()) {
            try {
                dismiss();
            } catch (RuntimeException ignored) {
                // The window may already be gone with its activity.
            }
        }
    }

    private void showNow() {
        Activity activity = findActivity(getContext());
        // If no activity is found, as with an application context, the spinner is shown anyway.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    private static Activity findActivity(Context context) {
        // getContext() may be a wrapper around the activity, so layers are peeled until an
        // Activity or a non-wrapper context is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
