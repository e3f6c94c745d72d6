/*
 * Pages through a list of feed photos and videos full screen, one fragment per item. start stores
 * the list in a static field and launches the activity with the start position. initContent
 * finishes at once when that field is empty, otherwise it inflates the layout and builds the
 * pager. The adapter chooses VideoFullScreenFrg for items with video and ImageFullScreenFrg
 * otherwise, passing each its item and any EXTRA_TYPE extra. The toolbar shows a 1-based "n/total"
 * counter that follows page changes.
 */
package com.norvador.sjhw.briefing.medias;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.album.FeedPhotoMO;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.norvador.sjhw.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class MediaFullScreenAct extends BaseEnjoyActivity {
    private PreviewViewPager viewPager;
    private int position=0;
    /**
     * The list reaches the activity through this static field rather than the intent, so one list
     * is shared by every instance. A second start replaces it for any screen already open.
     */
    private static List<FeedPhotoMO> photos;
    private FeedPhotoPagerAdapter adapter;
    private  String type;
    private static WeakReference<MediaFullScreenAct> instance;

    /** Hands the photos over (through the static list) and opens the pager at position. */
    public static void start(android.content.Context context, List<FeedPhotoMO> photos, int position) {
        MediaFullScreenAct.photos = photos;
        android.content.Intent intent = new android.content.Intent(context, MediaFullScreenAct.class).putExtra("position", position);
        // A non-Activity context has no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // A process restart or a second launch after the screen finished leaves photos null, so the
        // screen closes at once rather than show an empty pager.
        if(photos==null){
            finish();
            return;
        }
        instance = new WeakReference<MediaFullScreenAct>(this);
        setContentView(R.layout.full_screen_frg);
        // position defaults to 0 when the extra is missing. start never puts EXTRA_TYPE, so type
        // stays null unless another caller adds it.
        position= getIntent().getIntExtra("position",0);
        type = getIntent().getStringExtra("EXTRA_TYPE");
        viewPager = (PreviewViewPager)findViewById(R.id.preview_pager);
        // adapter is still null on a fresh instance, so this only notifies when initContent runs
        // again on the same object. setupPager replaces the adapter right after.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        setupPager();
    }

    @Override
    public String getTitleText() {
        // Java adds position+1 as numbers before joining the strings, so position 2 of 5 photos
        // gives "3/5".
        return position+1+"/"+photos.size();
    }

    private void setupPager() {
        // The title is set here because the page listener is added after setCurrentItem and so
        // gets no callback for the first page.
        setToolbarTitle(position + 1 + "/" + photos.size());
        adapter = new FeedPhotoPagerAdapter(getSupportFragmentManager());
        adapter.addItems(photos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setToolbarTitle(i+1+"/"+photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class FeedPhotoPagerAdapter extends FragmentListPagerAdapter<FeedPhotoMO> {

        public FeedPhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FeedPhotoMO media = getItemData(position);
            Bundle args = new Bundle();
            args.putSerializable("media_key",media);
            // EXTRA_TYPE is only passed when non-empty. Otherwise ImageFullScreenFrg sees null and
            // loads the image itself.
            if(!TextUtils.isEmpty(type)){
                args.putString("EXTRA_TYPE",type);
            }
            // hasVideo alone decides between the video fragment and the image fragment.
            if(media.hasVideo()){
                return BaseWeFragment.newInstance(VideoFullScreenFrg.class,args);
            }else{
                return BaseWeFragment.newInstance(ImageFullScreenFrg.class,args);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static list once the screen finishes releases the photos; any later start
        // with nothing set will finish at once. A rotation keeps them for the new instance.
        if(isFinishing()){
            photos=null;
        }
        // The weak reference is cleared on every destroy, whether or not the activity is
        // finishing.
        if(instance != null){
            instance.clear();
        }
    }


}
