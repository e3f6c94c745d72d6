/*
 * FrameLayout that inflates a layout holding a single ImageView and loads a drawable resource into
 * it with Glide; AlertInfoDialog uses it for its promotional image.
 */
package com.norvador.sjhw.briefing.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvador.sjhw.R;

public class MultipleTypeDisplayView extends FrameLayout {

    private ImageView imageView;


    public MultipleTypeDisplayView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this, so imageView is set whether the view comes from XML or from
     * code.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mutilple_type, this);
        imageView = (ImageView) findViewById(R.id.iv_cover);
    }

    public MultipleTypeDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultipleTypeDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("MutilpleTypeDisplayView", "MutilpleTypeDisplayView detache");
    }

    public void setImage(int resId){
        imageView.setVisibility(View.VISIBLE);
        // Glide.with(this) binds the request to the lifecycle of the view's host; the image view
        // is made visible first so the loaded drawable shows.
        Glide.with(this).load(resId).into(imageView);
    }

    public interface OnLoadListener {

    }

    public void setOnLoadListener(OnLoadListener listener) {
    }
}
