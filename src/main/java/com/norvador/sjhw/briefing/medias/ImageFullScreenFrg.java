/*
 * Shows one feed photo full screen in a zoomable Fresco view, using the photo and an optional type
 * read from the fragment arguments. onViewCreated installs a hierarchy with an orange circular
 * progress spinner and fit-centre scaling, then builds the image URL and sends long presses to
 * onLongPressed. It attaches a pipeline controller for that URL unless the type is "H5".
 * onDestroyView detaches the controller from the view.
 */
package com.norvador.sjhw.briefing.medias;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lornelio.malt.api.model.album.FeedPhotoMO;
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

public class ImageFullScreenFrg extends BaseWeFragment  implements GestureDetector.OnDoubleTapListener {
    private ZoomableDraweeViewSupport zoomView;
    private FeedPhotoMO photo;
    private String type; //type==H5 时不在此加载图片
    /**
     * Returning true consumes double taps. The other two tap callbacks pass their events on. Zoom
     * and long press come from the DoubleTapGestureListener set on the view in onViewCreated.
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
        // zoomView is assigned only in onViewCreated, so the check covers a view torn down before
        // that ran.
        if(zoomView!=null){
            zoomView.setController(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The photo must be non-null, because its cover URL and image size are read below without
        // checks.
        photo=(FeedPhotoMO)getArgument("media_key");
        type=(String)getArgument("EXTRA_TYPE");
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


        // An empty cover URL leaves path as "" and the controller is still built with it.
        String path ="";
        if(!TextUtils.isEmpty(photo.getCoverUrl())){
           if(photo.image.height>=4096){
                path = photo.getCoverUrl();
            }else{
                if(photo.getCoverUrl().contains("OSSAccessKeyId")){
                    path = photo.getCoverUrl();
                }else{
                    path = photo.getCoverUrl()+"?x-oss-process=image/resize,s_"+ CommonInit.imageResizeParam;
                }

            }

        }

        // allow the gesture to continue through to our frame layout
        zoomView.setAllowTouchInterceptionWhileZoomed(true);
        // Long presses go to onLongPressed, which has an empty body here; a subclass may override
        // it.
        zoomView.setIsLongpressEnabled(true);
        zoomView.setTapListener(new DoubleTapGestureListener(zoomView) {

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                onLongPressed();
            }
        });
        // When type is "H5" no controller is attached, so only the hierarchy with its spinner is
        // shown. A null, empty or other type loads path.
        if(TextUtils.isEmpty(type)||!type.equals("H5")){
            AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(path);
            builder.setCallerContext("ImageFullScreenFrg");
            // The cast holds because Fresco.newDraweeControllerBuilder returns a
            // PipelineDraweeControllerBuilder.
            AbstractDraweeController ctrl=((PipelineDraweeControllerBuilder)builder).build();
            zoomView.setController(ctrl);
        }
        // Width divided by height as a float. For example, 1080×1920 gives 0.5625.
        zoomView.setAspectRatio(photo.image.width*1.0f/photo.image.height);
    }

    /**
     * Called for every long press on the zoomable view. It has no body in this class.
     */
    public void onLongPressed() {
    }
}
