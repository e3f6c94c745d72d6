/*
 * Shows one MaltMediaMO full screen in a zoomable Fresco view, loading from a remote display URL
 * or, failing that, a local file path. onViewCreated reads the media argument, installs a
 * hierarchy with an orange progress spinner and fit-centre scaling, and picks the URI. It sends
 * long presses to onLongPressed and attaches a pipeline controller with no type check. Unlike
 * ImageFullScreenFrg, the resize suffix is added without looking for an existing OSSAccessKeyId
 * query. onDestroyView clears the view's drawable.
 */
package com.norvador.sjhw.briefing.medias;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.support.library.BaseWeFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.samples.zoomable.DoubleTapGestureListener;
import com.facebook.samples.zoomable.ZoomableDraweeViewSupport;
import com.norvador.sjhw.R;

import java.io.File;

public class ImagePreviewFullScreenFrg extends BaseWeFragment  implements GestureDetector.OnDoubleTapListener {
    private ZoomableDraweeViewSupport zoomView;
    private MaltMediaMO media;
    /**
     * Returning true consumes double taps, while single-tap confirmation and double-tap events are
     * passed on. Zoom and long press come from the DoubleTapGestureListener installed in
     * onViewCreated.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zoomable_draweeview_layout,container,false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // zoomView is set only in onViewCreated, so the check covers a view destroyed before that
        // method assigned it.
        if(zoomView!=null){
            zoomView.setImageDrawable(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // media must be non-null: its display URL, path, width and height are all read without
        // checks.
        media=(MaltMediaMO)getArgument("media_key");
        zoomView=view.findViewById(R.id.zoomable_draweeview);
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getActivity());
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.color_malt_orange));
        circularProgressDrawable.start();
        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());
        GenericDraweeHierarchy hierarchy= hierarchyBuilder
                .setProgressBarImage(circularProgressDrawable)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        zoomView.setHierarchy(hierarchy);


        // A remote URL takes priority over a local path. When both are empty, path stays null and
        // the controller is built with a null URI.
        Uri path=null;
        if(!TextUtils.isEmpty(media.getDisplayUrl())){
            if(media.height>=4096){
                path = Uri.parse(media.getDisplayUrl());
            }else{
                path = Uri.parse(media.getDisplayUrl()+"?x-oss-process=image/resize,s_"+ CommonInit.imageResizeParam);
            }
        }else if(!TextUtils.isEmpty(media.path)){
            path= Uri.fromFile(new File(media.path));
        }

        // allow the gesture to continue through to our frame layout
        zoomView.setAllowTouchInterceptionWhileZoomed(true);
        zoomView.setIsLongpressEnabled(true);
        // Long presses are forwarded to onLongPressed, which has an empty body here.
        zoomView.setTapListener(new DoubleTapGestureListener(zoomView) {

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                onLongPressed();
            }
        });
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(path);
        builder.setCallerContext("ImageFullScreenFrg");
        AbstractDraweeController ctrl=((PipelineDraweeControllerBuilder)builder).build();
        zoomView.setController(ctrl);
        // Width over height as a float. For example, 1920×1080 gives about 1.78.
        zoomView.setAspectRatio(media.width*1.0f/media.height);
    }

    public void onLongPressed() {
    }
}
