/*
 * Shows one media item, passed in the fragment arguments under "media_key", as a full-screen video
 * page with a cover image and a play button. onViewCreated looks up the views, configures the
 * player through setupPlayer, loads the cover and wires taps on the root and on the play button.
 * Playback starts only when onUserVisibleChanged reports the page visible, and stops when it
 * reports it hidden. onPause pauses and shows the button, and onDestroyView stops the player and
 * releases the handler and the image subscription. playVideo picks one of three sources: a local
 * path, a plain URL for buckets not prefixed "private-", or a signed request for the rest.
 */
package com.norvador.sjhw.briefing.medias;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.LogUtils;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.util.NetworkUtils;
import com.solnorio.android.retrofit.AsyncCallback;
import com.solnorio.android.retrofit.AsyncExecutor;
import com.solnorio.android.support.library.WeLazyFragment;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.tasks.oss.OssClientHelper;
import com.norvador.sjhw.briefing.video.PlayerConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoPreviewFullScreenFrg extends WeLazyFragment
        implements View.OnLongClickListener, View.OnClickListener {

    private MaltMediaMO media;

    private SimpleDraweeView cover;
    private ImageView playButton;

    public PLVideoTextureView videoView;
    public Handler handler;
    private AVOptions options;
    /**
     * Image data source that onDestroyView closes when it is not null.
     */
    DataSource<CloseableReference<CloseableImage>> subscription;

    /**
     * Ignores the requested value and forces lazy loading off, both through the superclass and the
     * lazyLoad field, and always returns false; playback is driven by onUserVisibleChanged
     * instead.
     */
    @Override
    public boolean setLazyLoad(boolean enabled) {
        super.setLazyLoad(false);
        lazyLoad = false;
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abc_video_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new handler is made for each view, and onDestroyView clears and nulls it.
        handler = new Handler();
        // Later methods read media without a null check, so the fragment must be created with a
        // MaltMediaMO under this key.
        media = (MaltMediaMO) getArgument("media_key");

        cover = view.findViewById(R.id.videoCover);

        playButton = view.findViewById(R.id.videoPlayButton);

        videoView = view.findViewById(R.id.videoView);

        // setupPlayer needs cover and videoView already looked up, since it registers cover as the
        // player's cover view.
        setupPlayer();
        loadCover();

        ViewGroup root = view.findViewById(R.id.videoRoot);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);

        playButton.setOnClickListener(this);

    }

    /**
     * Returning true consumes the long press, so it does nothing and is not also taken as a tap
     * that pauses the video.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @Override
    public void loadData() {
    }

    /**
     * Becoming visible always reloads the source through playVideo and hides the play button.
     * Becoming hidden stops rather than pauses, so the next visible call starts again from
     * setVideoPath.
     */
    @Override
    public void onUserVisibleChanged(boolean visible) {
        if (!visible) {
            videoView.stopPlayback();
            return;
        }
        playVideo();
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // handler is nulled right after, so no code may use it once the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        if (subscription != null) {
            subscription.close();
        }
    }

    /**
     * Pausing keeps the loaded source, so the play button shown here resumes from the same point.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupPlayer() {
        options = PlayerConfig.createAVOptions(getActivity());
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {

                // The toast text depends only on whether the network is connected, not on the
                // code. The return value does vary by code: -3 returns false, while -4, -2 and
                // every other code end up returning true.
                if (NetworkUtils.isNetworkConnected()) {
                    switch (errorCode) {
                        case -4:
                            ToastUtils.showShort(VideoPreviewFullScreenFrg.this.getContext(), "\u6682\u4e0d\u652f\u6301\uff0c\u8be5\u89c6\u9891\u7c7b\u578b\u64ad\u653e");
                            return true;
                        case -3:
                            ToastUtils.showShort(VideoPreviewFullScreenFrg.this.getContext(), "\u6682\u4e0d\u652f\u6301\uff0c\u8be5\u89c6\u9891\u7c7b\u578b\u64ad\u653e");
                            return false;
                        case -2:
                            ToastUtils.showShort(VideoPreviewFullScreenFrg.this.getContext(), "\u6682\u4e0d\u652f\u6301\uff0c\u8be5\u89c6\u9891\u7c7b\u578b\u64ad\u653e");
                            break;
                        default:
                            ToastUtils.showShort(VideoPreviewFullScreenFrg.this.getContext(), "\u6682\u4e0d\u652f\u6301\uff0c\u8be5\u89c6\u9891\u7c7b\u578b\u64ad\u653e");
                    }
                } else {
                    ToastUtils.showShort(VideoPreviewFullScreenFrg.this.getContext(), "\u5f53\u524d\u7f51\u7edc\u73af\u5883\u4e0d\u4f73");
                }

                return true;
            }

        });

        videoView.setAVOptions(options);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    // video rotation changed
                    case 10001:
                        // The display orientation is 360 minus extra, so for example extra 90
                        // gives 270.
                        videoView.setDisplayOrientation(360 - extra);
                        break;
                    default:
                        break;
                }
            }
        });

        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Loops the video: the cover is dropped so it is not shown again, then the player
                // seeks to zero and starts over.
                videoView.setCoverView(null);
                videoView.seekTo(0);
                videoView.start();
            }
        });
        videoView.setCoverView(cover);
        // Inflated with no parent and handed to the player as its buffering indicator.
        View bufferingIndicator = LayoutInflater.from(getContext()).inflate(R.layout.fuck_view, null);
        videoView.setBufferingIndicator(bufferingIndicator);
    }

    private void loadCover() {
        // Same local-file test as playVideo: no bucket, no object key but a path, and such items
        // get no cover. Otherwise the cover loads only when width and height are both positive. It
        // shows a spinning primary-colour progress drawable while the getDisplayUrl image loads,
        // scaled to fit and centred.
        if (TextUtils.isEmpty(media.bucketName)
                && TextUtils.isEmpty(media.objectKey)
                && !TextUtils.isEmpty(media.path)) {
            return;
        }

        if (media.width > 0 && media.height > 0) {
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getActivity());
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.color_primary));
            circularProgressDrawable.start();

            GenericDraweeHierarchyBuilder hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources());
            hierarchy.setProgressBarImage(circularProgressDrawable);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            GenericDraweeHierarchy build = hierarchy.build();
            cover.setHierarchy(build);
            cover.setImageURI(media.getDisplayUrl());
        }
    }

    /**
     * Every branch starts playback only while the fragment is still added, because the
     * private-bucket branch finishes in a callback that can run after the fragment has left.
     */
    private void playVideo() {
        if (TextUtils.isEmpty(media.bucketName)
                && TextUtils.isEmpty(media.objectKey)
                && !TextUtils.isEmpty(media.path)) {
            videoView.setVideoPath(media.path);
            if (isAdded()) {
                videoView.start();
            }
            return;
        }

        // Any non-empty bucket without the "private-" prefix plays getUrl directly. An empty
        // bucket with a non-empty object key falls through to signing.
        if (!TextUtils.isEmpty(media.bucketName) && !media.bucketName.startsWith("private-")) {
            String mediaUrl = media.getUrl();
            videoView.setVideoPath(mediaUrl);
            if (isAdded()) {
                videoView.start();
            }
            return;
        }


        // private bucket: sign the request and pass the signed headers to the player
        final RequestMessage request = new RequestMessage();
        // doInBackground fills and signs the shared request object off the main thread. onComplete
        // then reads that object's headers, so it relies on signing having finished first.
        AsyncExecutor.execute(new AsyncCallback() {
            @Override
            public void onComplete() {
                // An empty URL shows a toast instead of setting a video path.
                if (TextUtils.isEmpty(media.getUrl()))
                    ToastUtils.showShort(VideoPreviewFullScreenFrg.this.getContext(), "\u89c6\u9891\u4e0d\u5b58\u5728~");
                else {
                    // The headers are copied into a new map, which is logged key by key and then
                    // passed to the player along with the URL.
                    Map<String, String> headers = new HashMap<>(request.getHeaders());

                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        LogUtils.log("VideoFullScreenFrg", entry.getKey());
                    }

                    String mediaUrl = media.getUrl();
                    videoView.setVideoPath(mediaUrl, headers);
                }

                if (isAdded()) {
                    videoView.start();
                }
            }

            @Override
            public void doInBackground() throws Exception {
                request.setMethod(HttpMethod.GET);
                request.setEndpoint(OssClientHelper.endpointUri);
                request.setBucketName(media.bucketName);
                request.setObjectKey(media.objectKey);
                // The Date header is added before signing because the signature covers the request
                // including its date.
                OSSUtils.addDateHeader(request.getHeaders(), "Date", new Date());
                request.setCredentialProvider(OssClientHelper.getCredentialProvider());
                try {
                    // A signing failure is caught and printed here, so it does not make
                    // doInBackground throw.
                    OSSUtils.signRequest(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable result) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Tapping the root can only pause and show the button; resuming happens through the play
        // button, which then hides itself.
        switch (v.getId()) {
            case R.id.videoRoot:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.videoPlayButton:
                if (!videoView.isPlaying()) {
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                }
                break;
        }
    }
}
