// Stand-in for the Fresco "zoomable" sample DoubleTapGestureListener (no published artifact): only what this app calls.
package com.facebook.samples.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Tap listener for a ZoomableDraweeView: a double tap zooms in at the tap point, or back out. */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * This stub always zooms to a fixed 2x; the Fresco sample zooms to the controller's maximum
     * scale.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ZoomableDraweeView draweeView;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        draweeView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (draweeView.isZoomed()) {
            draweeView.resetZoom();
        } else {
            draweeView.zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
    }
}
