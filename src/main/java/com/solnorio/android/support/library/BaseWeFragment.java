package com.solnorio.android.support.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: made with newInstance(Class, Bundle), reads its arguments typed,
 * reloads through loadData(), and shares the loading indicator of its screen. Disposables added
 * here are cleared when the view goes and disposed of with the fragment.
 */
public abstract class BaseWeFragment extends Fragment {
    /**
     * Cleared in onDestroyView, so the fragment can take new work, and disposed of in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Used only when the host is not a BaseWeActivity. */
    private LoadingDialog ownLoadingDialog;

    /**
     * A new fragment of class cls (it needs a public no-argument constructor) with args as its
     * arguments.
     */
    public static <T extends Fragment> T newInstance(Class<T> cls, Bundle args) {
        try {
            // A private constructor is found too, but newInstance then throws
            // IllegalAccessException, which is reported as IllegalArgumentException.
            T fragment = cls.getDeclaredConstructor().newInstance();
            // Unlike constructor state, arguments survive when the system re-creates the fragment.
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot instantiate fragment " + cls.getName(), e);
        }
    }

    /**
     * The argument under key as type, or null when it is missing or of another type; a missing
     * Boolean, Integer, Long, Float or Double gives false / 0.
     */
    public <T> T getTypedArgument(Class<T> type, String key) {
        return BundleValues.get(getArguments(), type, key);
    }

    /** The argument under key, untyped (the caller casts); null when missing. */
    public Object getArgument(String key) {
        Bundle args = getArguments();
        return args != null ? args.get(key) : null;
    }

    /**
     * (Re)loads the fragment's data. Hosts call it to refresh the page on screen; subclasses
     * override it. Does nothing here.
     */
    public void loadData() {
    }

    /** Keeps d until the fragment's view goes (or the fragment, when it has no view). */
    public void addDisposable(Disposable d) {
        if (d != null) {
            // Something added before the view exists is also cleared when the view goes.
            disposables.add(d);
        }
    }

    /** Shows the screen's loading indicator at once. */
    public void showLoading() {
        showLoading(0);
    }

    /** Shows the screen's loading indicator if the work still runs after delayMillis. */
    public void showLoading(int delayMillis) {
        Activity activity = getActivity();
        // Once the fragment is removed, getActivity may still be set; nothing is shown then.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        // Shares the host's single indicator, so the fragment and the host never stack two.
        if (activity instanceof BaseWeActivity) {
            ((BaseWeActivity) activity).showLoading(delayMillis);
            return;
        }
        if (ownLoadingDialog == null) {
            ownLoadingDialog = new LoadingDialog(activity);
        }
        ownLoadingDialog.showAfter(delayMillis);
    }

    /** Hides the loading indicator (or cancels a delayed one). */
    public void hideLoading() {
        Activity activity = getActivity();
        // This also hides an indicator the host showed for its own work.
        if (activity instanceof BaseWeActivity) {
            ((BaseWeActivity) activity).hideLoading();
        }
        if (ownLoadingDialog != null) {
            ownLoadingDialog.hideNow();
        }
    }

    /** Closes the soft keyboard opened from this fragment's window. */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Falls back to the fragment's view, which is null before onCreateView and after
            // onDestroyView; nothing is hidden then.
            focus = getView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Only a spinner of the fragment's own; the host's may be showing for the host's work.
        if (ownLoadingDialog != null) {
            ownLoadingDialog.hideNow();
        }
        // Requests of the old view must not reach views that are gone; the fragment stays usable.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
