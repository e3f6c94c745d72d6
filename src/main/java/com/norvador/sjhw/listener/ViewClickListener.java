package com.norvador.sjhw.listener;

import android.view.View;

/**
 * Click listener a binding puts on its views: forwards each click, with the id the binding gave
 * this listener, to the binding's {@link ClickCallback}.
 */
public final class ViewClickListener implements View.OnClickListener {

    private final ClickCallback callback;
    private final int id;

    public ViewClickListener(ClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        callback.onPositionClick(id, view);
    }

    /** Implemented by the binding that owns the listener; id tells which view was clicked. */
    public interface ClickCallback {
        void onPositionClick(int id, View view);
    }
}
