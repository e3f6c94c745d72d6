// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.List;

/**
 * Full-screen preview of a list of media (PictureSelectionModel.openExternalPreview): swipe
 * between zoomable pictures, tap to close, tap the play mark of a video to play it.
 * Needs an &lt;activity&gt; entry in the app manifest.
 */
public class PictureExternalPreviewActivity extends Activity {
    public static final String EXTRA_PREVIEW_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";

    private List<MaltMediaMO> medias;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medias = (List<MaltMediaMO>) getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        if (medias == null || medias.isEmpty()) {
            finish();
            return;
        }
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), medias.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PreviewViewPager pager = new PreviewViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new PreviewAdapter());
        pager.setCurrentItem(position);
        showTitle(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTitle(i);
            }
        });
    }

    private void showTitle(int position) {
        title.setText((position + 1) + "/" + medias.size());
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final MaltMediaMO media = medias.get(position);
            FrameLayout page = new FrameLayout(PictureExternalPreviewActivity.this);
            PhotoView photo = new PhotoView(PictureExternalPreviewActivity.this);
            page.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String source = !TextUtils.isEmpty(media.cutPath) ? media.cutPath
                    : !TextUtils.isEmpty(media.path) ? media.path : media.getUrl();
            if (!TextUtils.isEmpty(source)) {
                Glide.with(PictureExternalPreviewActivity.this).load(source).into(photo);
            }
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (media.isVideo()) {
                TextView play = new TextView(PictureExternalPreviewActivity.this);
                play.setText("\u25B6");
                play.setTextColor(Color.WHITE);
                play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
                page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PictureExternalPreviewActivity.this, PictureVideoPlayActivity.class);
                        intent.putExtra(PictureVideoPlayActivity.EXTRA_VIDEO_PATH, media.path);
                        startActivity(intent);
                    }
                });
            }
            container.addView(page, 0);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
