package com.norvador.sjhw.listener;

import android.view.View;

/**
 * Long-click listener a binding puts on its views: forwards each long click, with the id the
 * binding gave this listener, to the binding's {@link LongClickCallback}.
 */
public final class ViewLongClickListener implements View.OnLongClickListener {

    private final LongClickCallback callback;
    private final int id;

    public ViewLongClickListener(LongClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback.onItemLongClick(id, view);
    }

    /** Implemented by the binding that owns the listener; returns true when the click is consumed. */
    public interface LongClickCallback {
        boolean onItemLongClick(int id, View view);
    }
}
