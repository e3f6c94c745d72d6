/*
 * Reports a TextureView's window attach and detach to one optional listener. onAttached fires
 * after the superclass has attached. onDetached fires before the superclass detaches, so the
 * listener can still act while the view is attached, and a log line follows the detach.
 */
package com.norvador.sjhw.briefing.medias.aliyunplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.solnorio.android.common.LogUtils;

public class CustomTextureView extends TextureView {
    private WindowStateListener listener;

    public CustomTextureView(Context context) {
        super(context);
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOnFromWindowCallBack(WindowStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null) {
            listener.onDetached();
        }
        super.onDetachedFromWindow();
        LogUtils.log("sur", "DetachedAfter");
    }

    public interface WindowStateListener {
        void onDetached();

        void onAttached();
    }
}
