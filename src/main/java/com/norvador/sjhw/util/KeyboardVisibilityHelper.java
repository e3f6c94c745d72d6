/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * every global layout, and tells the listener only when that state flips. Call attach or observe
 * to start and detach to stop. detach needs observe to have run first, because rootView and
 * layoutListener are set only there. setListener returns this for chaining.
 */
package com.norvador.sjhw.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norvador.sjhw.briefing.app.AndroidApp;

public class KeyboardVisibilityHelper {
    // 可见区域比根视图矮出100dp以上时，就认为键盘可见
    private static final int KEYBOARD_THRESHOLD = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(AndroidApp.getAppContext(), 100.0);
    private boolean keyboardShown = false;
    private KeyboardListener listener;
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown);
    }

    public void attach(Activity activity) {
        View view = activity.getWindow().getDecorView();
        View rootView = view.findViewById(android.R.id.content);
        observe(rootView);
    }

    public void observe(View rootView) {
        this.rootView = rootView;

        layoutListener = () -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Example: a root height of 2000 and a visible frame from 0 to 1200 give 800, which is
            // above the threshold, so the keyboard counts as shown.
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
            if (heightDiff > KEYBOARD_THRESHOLD) {
                // keyboard visible
                // 键盘可见
                if (!keyboardShown) {
                    // Reporting only on a change keeps repeated layouts from firing the listener,
                    // and because the flag starts false, the first report is always a show.
                    keyboardShown = true;
                    if (listener != null) listener.onKeyboardChanged(true);
                }
            } else {
                // keyboard is hidden
                // 键盘隐藏
                if (keyboardShown) {
                    keyboardShown = false;
                    if (listener != null) listener.onKeyboardChanged(false);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public KeyboardVisibilityHelper setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    public void detach() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
