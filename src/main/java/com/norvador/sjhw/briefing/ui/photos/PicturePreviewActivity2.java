/*
 * Pages through a picker's static media list and toggles entries in that picker's static selected
 * list in place, so the picker sees every change without data being passed back. initContent picks
 * the list pair from "from", leaves when the album is empty, clamps the start position and wires
 * the pager. The position field tracks the current page and is shared by toggleCurrent,
 * showPosition and getTitleText. The isSelected flag on each item is kept in step with its
 * membership in the list.
 */
package com.norvador.sjhw.briefing.ui.photos;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.norvador.sjhw.R;

import java.io.File;
import java.util.List;

/**
 * Full-screen preview of a picker's media (request 601). The pickers keep their lists static; the
 * "from" extra names the picker whose album and selection are shown (SelectPhotosOrVideoAct,
 * SelectPhotosAct, else PickOnlyPhotosAct). The check toggles the current item in that picker's
 * selected list, within "photo_select_max_size" (default 9, 1 in "single_select_mode"); the
 * picker rebuilds its grid from the list when this screen returns.
 */
public class PicturePreviewActivity2 extends BaseEnjoyActivity {
    /**
     * Both fields hold references to the picker's own static lists, so edits made here change the
     * picker's state directly.
     */
    private List<MaltMediaMO> all;
    private List<MaltMediaMO> selected;
    private int position;
    private int maxSize;
    private TextView checkView;

    @Override
    public void initContent(Bundle savedInstanceState) {
        String from = getIntent().getStringExtra("from");
        // Matched by simple class name. A missing or unknown "from" falls through to
        // PickOnlyPhotosAct's lists.
        if (SelectPhotosOrVideoAct.class.getSimpleName().equals(from)) {
            all = SelectPhotosOrVideoAct.albumMedia;
            selected = SelectPhotosOrVideoAct.selectedMedia;
        } else if (SelectPhotosAct.class.getSimpleName().equals(from)) {
            all = SelectPhotosAct.medias;
            selected = SelectPhotosAct.selectedMedias;
        } else {
            all = PickOnlyPhotosAct.allPhotos;
            selected = PickOnlyPhotosAct.selectedPhotos;
        }
        // The early finish also goes through the overridden finish(), so the caller still gets
        // RESULT_OK.
        if (all == null || all.isEmpty()) {
            finish();
            return;
        }
        // Single-select mode forces a limit of 1 whatever photo_select_max_size says; otherwise
        // the default is 9.
        maxSize = getIntent().getBooleanExtra("single_select_mode", false) ? 1
                : getIntent().getIntExtra("photo_select_max_size", 9);
        // Clamped into the album: with 4 items, position 6 becomes 3 and -1 becomes 0.
        position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), all.size() - 1));
        setContentView(R.layout.picture_preview);
        checkView = findViewById(R.id.check);
        PreviewViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_preview, container, false);
                ImageView image = page.findViewById(R.id.preview_image);
                page.findViewById(R.id.video_icon).setVisibility(all.get(pos).isVideo() ? View.VISIBLE : View.GONE);
                String path = all.get(pos).path;
                // A null path is passed on as a null model, because new File(null) would throw
                // NullPointerException.
                Glide.with(PicturePreviewActivity2.this).load(path == null ? null : new File(path)).into(image);
                container.addView(page, 0);
                return page;
            }
        });
        // Set before the listener is added, so the start page is shown by the showPosition call at
        // the end of initContent.
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                showPosition();
            }
        });
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        showPosition();
    }

    private int indexInSelected(MaltMediaMO media) {
        for (int i = 0; i < selected.size(); i++) {
            MaltMediaMO m = selected.get(i);
            // An item counts as selected if it is the same object or has an equal non-null path,
            // so a different object for the same file still matches.
            if (m == media || (m.path != null && m.path.equals(media.path))) {
                return i;
            }
        }
        return -1;
    }

    /** Selects or unselects the current item; a full selection refuses a new one with a tip. */
    void toggleCurrent() {
        MaltMediaMO media = all.get(position);
        int idx = indexInSelected(media);
        if (idx >= 0) {
            // Removes the entry by the index found above and clears the flag, keeping the list and
            // isSelected in agreement.
            selected.remove(idx);
            media.isSelected = false;
        } else if (selected.size() >= maxSize) {
            ToastUtils.showShort(this, getString(R.string.picture_message_max_num, maxSize));
        } else {
            media.isSelected = true;
            selected.add(media);
        }
        showPosition();
    }

    private void showPosition() {
        setToolbarTitle((position + 1) + "/" + all.size());
        // The check state comes from membership in the selected list, not from the item's
        // isSelected flag.
        checkView.setSelected(indexInSelected(all.get(position)) >= 0);
        // When the current item is selected, the label shows the selected count, for example 3
        // after three picks; otherwise it shows the select prompt.
        checkView.setText(checkView.isSelected() ? getString(R.string.picture_done_front_num, selected.size()) : getString(R.string.picture_please_select));
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, so the picker always rebuilds its grid from the shared
        // list.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public String getTitleText() {
        // The null and empty guard returns an empty title when no album is loaded.
        return all == null || all.isEmpty() ? "" : (position + 1) + "/" + all.size();
    }
}
