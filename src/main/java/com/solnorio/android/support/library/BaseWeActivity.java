package com.solnorio.android.support.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens (through BaseEnjoyActivity, BaseEnjoyListActivity, EnjoyTabActivity).
 * onCreate runs preCreate() and then initViews(savedInstanceState), where the subclass sets its
 * content. It also gives the screens typed intent extras, one loading indicator, the keyboard
 * helper and the disposables that die with the screen.
 */
public abstract class BaseWeActivity extends AppCompatActivity {
    /**
     * The loading indicator of this screen, made on first use. Subclasses may drop it (set it to
     * null); the next showLoading makes a new one.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Disposed of in onDestroy. From then on, anything added to it is disposed of at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window and its decor exist from here on, before any content is set.
        preCreate();
        // initViews comes after preCreate, so the status bar is set before the content is.
        initViews(savedInstanceState);
    }

    /** Runs before initViews, once the window exists; the Enjoy bases set the status bar here. */
    protected void preCreate() {
    }

    /** Sets the content and wires the views; called once from onCreate. */
    public abstract void initViews(Bundle savedInstanceState);

    /** The toolbar title of the screen; null or "" leaves the toolbar title as it is. */
    public abstract String getTitleText();

    /**
     * dark = true gives dark status-bar icons (for light backgrounds), false light icons.
     */
    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /**
     * The intent extra under key as type, or null when it is missing or of another type. For
     * Boolean, Integer, Long, Float and Double a missing extra gives false / 0, as the
     * Intent.getXxxExtra defaults do, so callers may unbox the result.
     */
    public <T> T getExtra(Class<T> type, String key) {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // No intent or no extras counts as missing, so a number type still gives 0 rather than
        // null.
        return BundleValues.get(extras, type, key);
    }

    /** Keeps d until the screen is destroyed, then disposes of it. */
    public void addDisposable(Disposable d) {
        if (d == null) {
            return;
        }
        // A disposable added after destruction, by a late callback for instance, is disposed of
        // rather than kept.
        if (isDestroyed()) {
            d.dispose();
            return;
        }
        disposables.add(d);
    }

    /** Shows the loading indicator at once. */
    public void showLoading() {
        showLoading(0);
    }

    /**
     * Shows the loading indicator if the work is still running after delayMillis (0: at once).
     * Nothing shows once the screen is finishing.
     */
    public void showLoading(int delayMillis) {
        // A dialog on a finishing or destroyed activity can throw or leak its window, so nothing
        // is shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showAfter(delayMillis);
    }

    /** Hides the loading indicator, or cancels one that is waiting for its delay. */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideNow();
        }
    }

    /** Closes the soft keyboard of the focused view, if any. */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's token still closes a keyboard opened for this
            // window.
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy so the dialog does not outlive its window. Pending work is
        // disposed of so no result reaches destroyed views.
        hideLoading();
        disposables.dispose();
        super.onDestroy();
    }
}
