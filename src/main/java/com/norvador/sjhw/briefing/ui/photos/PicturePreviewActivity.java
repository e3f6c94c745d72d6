/*
 * A full-screen pager of remote feed photos, one page per FeedPhotoMO, with the toolbar showing
 * the 1-based position out of the total. The caller hands over the list through the static photos
 * field in start() and the first index through the position extra; initContent reads both before
 * building the pager. Each page loads the cover image with Glide into a screen-sized PhotoView.
 * For a video item the page also shows a play icon that opens PictureVideoPlayActivity with the
 * video URL.
 */
package com.norvador.sjhw.briefing.ui.photos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornelio.malt.api.model.album.FeedPhotoMO;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.norvador.sjhw.R;

import java.util.List;

public class PicturePreviewActivity extends BaseEnjoyActivity {
    /**
     * Shared by start() and the instance it launches, so it must be set before the activity is
     * created.
     */
    private static List<FeedPhotoMO> photos;
    private Context context2;
    private int currentPosition = 0;
    private PreviewViewPager viewPager;
    private PreviewAdapter adapter;
    private LayoutInflater inflater;

    /** Hands the photos over (through the static list) and opens the pager at position. */
    public static void start(Context context, List<FeedPhotoMO> photos, int position) {
        PicturePreviewActivity.photos = photos;
        Intent intent = new Intent(context, PicturePreviewActivity.class).putExtra("position", position);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The static list is cleared when the screen finishes, so a relaunch without new data
        // finishes here.
        if (photos == null) {
            finish();
            return;
        }
        // Kept for the Glide request and the video click handler inside the adapter.
        context2 = this;
        setContentView(R.layout.picture_preview);
        // Defaults to the first page when no position extra was passed.
        currentPosition = getIntent().getIntExtra("position", 0);
        inflater = LayoutInflater.from(this);
        viewPager = findViewById(R.id.preview_pager);
        initPager();
    }

    private void initPager() {
        // The title is 1-based: position 2 in a list of 5 shows 3/5.
        setToolbarTitle(currentPosition + 1 + "/" + photos.size());
        adapter = new PreviewAdapter();
        viewPager.setAdapter(adapter);
        // Set after the adapter so that the index refers to an existing page.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the title in step with swipes; moving to index 4 of 5 shows 5/5.
                setToolbarTitle(i + 1 + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public String getTitleText() {
        return currentPosition + 1 + "/" + photos.size();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static list so the photos are not held after the screen closes; a rotation
        // keeps them for the new instance.
        if (isFinishing()) {
            photos = null;
        }
    }

    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per list entry, including null entries, which get an empty page.
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key returned by instantiateItem is the page view itself.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.photo_preview, container, false);
            final PhotoView photoView = view.findViewById(R.id.preview_image);
            // Pinch zoom stops at twice the fitted size.
            photoView.setMaximumScale(2f);
            final SubsamplingScaleImageView longImg = view.findViewById(R.id.longImg);
            final ImageView videoIcon = view.findViewById(R.id.video_icon);

            final FeedPhotoMO photo = photos.get(position);
            // A null entry leaves the inflated page blank; it is still added so the page count
            // matches.
            if (photo != null) {
                boolean hasVideo = photo.hasVideo();
                videoIcon.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                // Photo covers get a resize query with the screen width appended; a width of 1080
                // adds ?x-oss-process=image/resize,s_1080. Video covers are loaded unchanged.
                String url = photo.getCoverUrl() + (hasVideo ? "" : "?x-oss-process=image/resize,s_" + CommonInit.screenWidth);

                // A spinning placeholder is shown until the bitmap arrives.
                final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(PicturePreviewActivity.this);
                circularProgressDrawable.setStrokeWidth(9f);
                circularProgressDrawable.setCenterRadius(30f);
                circularProgressDrawable.setStrokeCap(Paint.Cap.ROUND);
                circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.mainBackGroundcolor));
                circularProgressDrawable.start();

                photoView.setVisibility(View.VISIBLE);
                // Only the PhotoView is used here; the long-image view stays hidden.
                longImg.setVisibility(View.GONE);

                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(circularProgressDrawable);
                // The bitmap is requested at screen width and height and cached on disk. Both
                // success and failure call hideLoading so the loading state ends either way.
                Glide.with(context2).asBitmap().load(url).apply(requestOptions).into(new SimpleTarget<Bitmap>(CommonInit.screenWidth, CommonInit.screenHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        PicturePreviewActivity.this.hideLoading();
                        photoView.setImageBitmap(resource);
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        PicturePreviewActivity.this.hideLoading();
                    }
                });

                videoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        // The player receives the remote video URL under the video_path key.
                        b.putString("video_path", photo.getVideoUrl());
                        intent.putExtras(b);
                        intent.setClass(context2, PictureVideoPlayActivity.class);
                        context2.startActivity(intent);
                    }
                });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String url = photo.hasVideo()? photo.getVideoUrl() : photo.getCoverUrl();
                        return true;
                    }
                });
            }

            (container).addView(view, 0);
            // The view itself is returned as the page key, which is what isViewFromObject compares
            // against.
            return view;
        }
    }
}
