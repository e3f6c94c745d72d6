/*
 * Plays one feed video full screen with the PLDroid player, showing the item's cover image through
 * the player's cover view. onViewCreated reads the photo, binds the views, configures the player
 * and loads the cover. Playback starts only from onUserVisibleChanged(true) and stops when the
 * page becomes hidden. Tapping the control layer pauses and shows the play button, the play button
 * resumes, and a finished video loops from the start. onPause pauses; onDestroyView stops
 * playback, drops the handler's messages and closes any image data source.
 */
package com.norvador.sjhw.briefing.medias;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import com.lornelio.malt.api.model.album.FeedPhotoMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.util.NetworkUtils;
import com.solnorio.android.support.library.WeLazyFragment;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.video.PlayerOptionsFactory;

public class VideoFullScreenFrg extends WeLazyFragment implements View.OnLongClickListener, View.OnClickListener {
    private SimpleDraweeView coverView;
    private ImageView playButton;
    private RelativeLayout controlsLayout;
    public PLVideoTextureView videoView;
    private FeedPhotoMO photo;
    /**
     * A non-empty value turns off tap and long-press handling on the control layer.
     */
    private String albumDetail;
    private AVOptions options;
    /**
     * Closed in onDestroyView when it is non-null.
     */
    DataSource<CloseableReference<CloseableImage>> dataSource;
    /**
     * Created in onViewCreated, emptied and set to null in onDestroyView.
     */
    public Handler handler ;
    private void setupPlayer(){
        // The options are built here and handed to the view by setAVOptions below, after the error
        // listener is installed.
        options = PlayerOptionsFactory.createOptions(getActivity());
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                // Every error shows a toast. Offline, it is the network message. Online, it is the
                // unsupported-type message whatever the code. The result is true for every code
                // except -3, which returns false.
                if(NetworkUtils.isNetworkConnected()){
                    if (errorCode == -4) {
                        ToastUtils.showShort(getContext(), "暂不支持，该视频类型播放");
                        return true;
                    } else if(errorCode == -3){
                        ToastUtils.showShort(getContext(), "暂不支持，该视频类型播放");
                        return false;
                    }else if(errorCode == -2){
                        ToastUtils.showShort(getContext(), "暂不支持，该视频类型播放");
                    }
                    else{
                        ToastUtils.showShort(getContext(), "暂不支持，该视频类型播放");
                    }
                }else{
                    ToastUtils.showShort(getContext(), "当前网络环境不佳");
                }

                return true;
            }
        });
        videoView.setAVOptions(options);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Only 10001 triggers an action. The listed codes and any unlisted ones do
                // nothing.
                switch (what) {
                    case 3:
                    case 200:
                    case 340:
                    case 802:
                    case 701:
                    case 702:
                    case 20001:
                    case 20002:
                        break;
                    // The orientation becomes 360 minus extra, so an extra of 90 gives 270.
                    case 10001:
                        // 视频角度发生了改变
                        videoView.setDisplayOrientation(360-extra);
                        break;

                }
            }

        });
        // The cover view is detached before the seek to 0 and restart, so the loop replays without
        // it.
        videoView.setOnCompletionListener(() -> {
            videoView.setCoverView(null);
            videoView.seekTo(0);
            videoView.start();
        });

        videoView.setCoverView(coverView);
        videoView.setDisplayAspectRatio(1);
        // Inflated with no parent, so any layout params on the play_indicator root are ignored.
        View bufferingIndicator = LayoutInflater.from(getContext()).inflate(R.layout.play_indicator,null);
        videoView.setBufferingIndicator(bufferingIndicator);
    }

    private void loadCover() {
        //加封面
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
        coverView.setHierarchy(hierarchy);
        // The cover URL is loaded as is, with no resize suffix, unlike the image fragments.
        coverView.setImageURI(photo.getCoverUrl());

    }

    /**
     * Stopping rather than pausing means startVideo sets the path again when the page is shown
     * next.
     */
    public void releasePlayer() {
        videoView.stopPlayback();
    }

    @Override
    public void onUserVisibleChanged(boolean visible) {
        // Hidden pages stop playback. Visible pages start the video and hide the play button.
        if (!visible) {
            releasePlayer();
            return;
        }
        startVideo();
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The control layer only pauses and the play button only resumes. Each checks isPlaying
        // first, so a repeated tap does nothing.
        switch (v.getId()){
            case R.id.control_layout:
                if(videoView.isPlaying()){
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.play_button:
                if(!videoView.isPlaying()){
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                }
                break;
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so it does not also fire the click that would
        // pause.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_fullscreen_frg,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(videoView != null){
            videoView.stopPlayback();
        }
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        if(dataSource!=null){
            dataSource.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoView != null){
            // The play button is shown so the user resumes manually; nothing in this class
            // restarts playback after a pause.
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // new Handler() binds to the looper of the calling thread, here the main thread that runs
        // onViewCreated.
        handler= new Handler();
        photo=(FeedPhotoMO)getArgument("media_key");
        albumDetail=(String)getArgument("album_full_detail_key");
        controlsLayout = (RelativeLayout)view.findViewById(R.id.control_layout);
        coverView = (SimpleDraweeView)view.findViewById(R.id.cover_image_view);
        playButton=(ImageView)view.findViewById(R.id.play_button);
        videoView= view.findViewById(R.id.video_view);
        setupPlayer();
        loadCover();
        // Tap and long press on the control layer are wired only when album_full_detail_key is
        // empty. The play button always gets the click listener.
        if(TextUtils.isEmpty(albumDetail)){
            controlsLayout.setOnClickListener(this);
            controlsLayout.setOnLongClickListener(this);
        }
        playButton.setOnClickListener(this);
    }
    private void startVideo(){
        // Returns early when the fragment is not attached or videoView has not been bound, so a
        // visibility change at those times does not touch the player.
        if(!isAdded()||videoView==null){
            return;
        }
        //连接服务器的地址
        String videoPath = photo.getVideoUrl();
        // The path is set on every start, so each return to the page after releasePlayer reloads
        // the video URL.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
