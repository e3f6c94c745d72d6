// Stand-in for the Fresco "zoomable" sample ZoomableDraweeViewSupport (no published artifact): only what this app calls.
package com.facebook.samples.zoomable;

import android.content.Context;
import android.util.AttributeSet;

/** The zoomable view the app's layouts use; all behaviour is in ZoomableDraweeView. */
public class ZoomableDraweeViewSupport extends ZoomableDraweeView {

    public ZoomableDraweeViewSupport(Context context) {
        super(context);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
