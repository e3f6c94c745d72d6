/*
 * Shows a list of pictures full-screen in a pager built in code, with one ImageView page per
 * ImageInfo and a "position/count" counter pinned to the bottom. initContent copies the passed
 * list, closes the screen at once when there is nothing to show, clamps the start index into
 * range, and then builds the views. The image list is shared state: the adapter reads it for pages
 * and the counter reads its size. The counter is set from the page listener and also directly for
 * the opening page.
 */
package com.norvador.sjhw.briefing.ui.feeds;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.assionhonty.lib.assninegridview.ImageInfo;
import com.bumptech.glide.Glide;
import com.solnorio.android.ui.BaseEnjoyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures: extras "imageInfo" (ArrayList of ImageInfo, the big image URL of each is
 * shown) and "currentIndex" (the one to open on). Swipe between them; the counter shows
 * "position/count"; a tap closes the viewer.
 */
public class AssBigImageActivity extends BaseEnjoyActivity {

    /**
     * Filled once in initContent and only read afterwards, so its size is the page count for both
     * the adapter and the counter.
     */
    private final List<ImageInfo> images = new ArrayList<>();
    private ViewPager viewPager;
    private TextView indexText;

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initContent(Bundle savedInstanceState) {
        // The extra may be absent, which leaves passed null; the cast is unchecked because the
        // list arrives as a plain Serializable.
        List<ImageInfo> passed = (List<ImageInfo>) getIntent().getSerializableExtra("imageInfo");
        if (passed != null) {
            images.addAll(passed);
        }
        // Finishing and returning here also skips the clamp below, where images.size() - 1 would
        // be -1 for an empty list.
        if (images.isEmpty()) {
            finish();
            return;
        }
        int current = getIntent().getIntExtra("currentIndex", 0);
        // Keeps the start page in range: with 5 images, currentIndex 7 becomes 4 and -2 becomes 0.
        current = Math.max(0, Math.min(images.size() - 1, current));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        // A view made in code has no id, and Android saves view state only for views that have
        // one.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new ImagePagerAdapter());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        // 24dp in pixels: at density 3 the counter sits 72 px above the bottom.
        int margin = Math.round(24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = margin;
        root.addView(indexText, indexParams);

        setContentView(root);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(current, false);
        // Sets the counter for the opening page directly, so it does not depend on the listener
        // having fired for it, for example when the start page is 0 and already current.
        showIndex(current);
    }

    private void showIndex(int position) {
        // position is 0-based, so the first of 5 pages shows "1/5".
        indexText.setText((position + 1) + "/" + images.size());
    }

    /**
     * Each page object is the ImageView itself, which is why isViewFromObject compares by identity
     * and destroyItem can remove the object as a view.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageInfo info = images.get(position);
            // Falls back to the thumbnail when the big URL is empty; when both are empty, no load
            // starts and the page stays black.
            String url = !TextUtils.isEmpty(info.bigImageUrl) ? info.bigImageUrl : info.thumbnailUrl;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(imageView.getContext()).load(url).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
