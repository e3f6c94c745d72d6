package com.norvador.sjhw.binding.listener;

import android.view.View;

/**
 * Click listener a binding puts on its views: forwards each click, with the id the binding gave
 * this listener, to the binding's {@link Listener}.
 */
public final class OnClickListener implements View.OnClickListener {

    /**
     * The id is fixed here, so each view needs its own instance for the shared Listener to tell
     * its clicks apart.
     */
    private final Listener listener;
    private final int id;

    public OnClickListener(Listener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // A null listener is not rejected at construction; it fails here with a
        // NullPointerException on the first click.
        listener.onClick(id, view);
    }

    /** Implemented by the binding that owns the listener; id tells which view was clicked. */
    public interface Listener {
        void onClick(int id, View view);
    }
}
