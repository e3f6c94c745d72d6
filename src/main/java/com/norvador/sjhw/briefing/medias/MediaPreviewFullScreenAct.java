/*
 * Previews a list of MaltMediaMO items full screen, lets the user delete items, and hands the
 * edited list back to the caller. start stores the list in a static field and launches the screen
 * for a result only when the list is non-empty; otherwise it shows a toast. The pager builds a
 * VideoPreviewFullScreenFrg or ImagePreviewFullScreenFrg per item and marks every page as changed,
 * so pages are rebuilt after a deletion. A confirmed delete removes the current item from the
 * shared list and rebuilds the pager. Back, or deleting the last item, calls finishWithResult.
 */
package com.norvador.sjhw.briefing.medias;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import core.foundation.app.dialog.DialogHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.norvador.sjhw.R;

import java.io.Serializable;
import java.util.List;

/**
 * 媒体的预览
 */

public class MediaPreviewFullScreenAct extends BaseEnjoyActivity {
    private LinearLayout bottomLayout;
    private PreviewViewPager viewPager;
    private int index=0;
    private boolean showBottomBar;
    /**
     * start stores the caller's list object itself. deleteCurrent removes items from this same
     * object, so the caller's list changes in place.
     */
    private static List<MaltMediaMO> medias;
    private MediaPagerAdapter adapter;
    private boolean hideDelete;
    static public void start(Activity context, List<MaltMediaMO> medias,Bundle bundle,int requestCode){
        MediaPreviewFullScreenAct.medias = medias;
        // A null or empty list never opens the screen; the user sees the no_image toast instead.
        if(MediaPreviewFullScreenAct.medias == null || MediaPreviewFullScreenAct.medias.size()<=0){
            ToastUtils.showShort(context,R.string.no_image);
        }else{
            Navigator.startActivityForResultWithExtras(context,MediaPreviewFullScreenAct.class,bundle,requestCode);
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if(medias==null){
            finish();
            return;
        }
        setContentView(R.layout.media_preview_full_screen_frg);
        // position comes from the extras bundle passed to start and defaults to 0.
        index= getIntent().getIntExtra("position",0);
        viewPager = (PreviewViewPager)findViewById(R.id.preview_pager);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        if(showBottomBar){
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottomBarClicked();
            }
        });
        setupPager();
    }

    private void onBottomBarClicked() {
    }

    /**
     * Runs from initContent and again after each deletion. Every call makes a fresh adapter and
     * adds one more page listener to the same pager, and each listener sets the same title.
     */
    private void setupPager() {
        setToolbarTitle(index+1+"/"+medias.size());
        adapter = new MediaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // deleteCurrent clamps index before calling this, so the selected item is in range for the
        // shrunk list.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setToolbarTitle(i+1+"/"+medias.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class MediaPagerAdapter extends FragmentListPagerAdapter<MaltMediaMO> {

        public MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Counts straight from the static list and returns 0 once onDestroy has cleared it.
            return medias!=null?medias.size():0;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the static list directly, so a page built after a deletion sees the current
            // contents.
            MaltMediaMO media = medias.get(position);
            Bundle args = new Bundle();
            args.putSerializable("media_key",media);
            if(media.isVideo()){
                return BaseWeFragment.newInstance(VideoPreviewFullScreenFrg.class,args);
            }else{
                return BaseWeFragment.newInstance(ImagePreviewFullScreenFrg.class,args);
            }
        }
    }

    @Override
    public String getTitleText() {
        // Same format as the toolbar, e.g. index 0 of 3 items gives "1/3".
        return index+1+"/"+medias.size();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult so that a deletion still returns RESULT_OK with the
        // list.
        finishWithResult();
    }


    private void deleteCurrent(){
        // 删除图片刷新当前
        if(medias.size()==1){
            medias.clear();
            finishWithResult();
        }else{
            // The current page is removed, then index is clamped to the new last slot. For
            // example, deleting the last of 4 items leaves index 3, which is above 2, so it
            // becomes 2. Deleting index 1 of 4 keeps index 1, now showing the old third item.
            index = viewPager.getCurrentItem();
            medias.remove(index);
            if(index>medias.size()-1) index=medias.size()-1;
            if(index<0) index=0;
            setupPager();
        }
    }

    /**
     * Set only by the delete confirmation and read by finishWithResult to decide whether to set a
     * result.
     */
    boolean changed =false;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item is hidden when the only item is a video, or when hideDelete is set. A
        // single image shows it, [video] hides it, and [video, image] shows it.
        if((medias.size()!=1||!medias.get(0).isVideo())&&!hideDelete){
            getMenuInflater().inflate(R.menu.delete_picture,menu);
        }
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation keeps the list for the new instance; only a real finish releases it.
        if(isFinishing()){
            medias=null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.delete_picture:
                MaterialDialog.Builder d_ = DialogHelper.newBuilder(MediaPreviewFullScreenAct.this);
                d_.content("要删除这条内容吗?");
                d_.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The deletion runs only when DoubleUtils.isFastDoubleClick() returns false.
                        if ( !DoubleUtils.isFastDoubleClick()) {
                            changed=true;
                            deleteCurrent();
                        }
                    }
                });
                d_.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void finishWithResult(){
        if(changed){
            Intent returnIntent = new Intent();
            // The list is cast to Serializable, so its runtime class must implement it, or the
            // cast throws. After the last deletion the list is empty.
            returnIntent.putExtra("selectList", (Serializable) medias);
            setResult(RESULT_OK,returnIntent);
        }
        // When no result was set, the caller receives RESULT_CANCELED with no data.
        finish();
    }
}
