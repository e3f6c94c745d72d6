/*
 * Shows the user's coupons in two swipeable pages, each a CouponListFragment that receives only
 * its page position. The tab strip above the pager is a MagicIndicator whose titles come from
 * tabTitles, while the pager's pages come from the PageTabInfo list given to the adapter. Both
 * lists hold the same two titles in the same order and must stay aligned. ViewPagerHelper ties the
 * strip to the pager, so swipes move the underline and tapping a title switches the page.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.TabsBinding;
import com.norvador.sjhw.briefing.model.PageTabInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyCouponAct extends BaseEnjoyActivity {

    private TabsBinding binding;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Read by the navigator adapter; it is filled in initContent before initIndicator runs, so
     * getCount sees two entries.
     */
    private List<String> tabTitles = new ArrayList<>();
    private CouponPagerAdapter pagerAdapter;

    /**
     * Page positions follow the order the entries are added here, and getPageTitle reads each
     * title back from its entry.
     */
    private void loadTabs(){
        List<PageTabInfo> pageTabInfos = new ArrayList<>();
        pageTabInfos.add(
            new PageTabInfo("待使用", "unUse", 0L)
        );
        pageTabInfos.add(
            new PageTabInfo("已失效", "used", 1L)
        );
        pagerAdapter.addItems(pageTabInfos);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // These must match the titles in loadTabs index for index, since the strip and the pager
        // are built from separate lists.
        tabTitles.add("待使用");
        tabTitles.add("已失效");
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_coupon);
        indicator = binding.indicator;
        viewPager = binding.viewPager;

        // The adapter is attached to the pager first and filled afterwards by loadTabs.
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        loadTabs();
        initIndicator();
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's width instead of laying them out in a
        // scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() 
        {

            @Override
            public int getCount() {
                return tabTitles==null ? 0 : tabTitles.size();
            }

            
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is black when selected and grey otherwise, at 16 text size with 20dp
                // padding on each side.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#7F7F7F"));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 20d), 0, UIUtil.dip2px(context, 20d), 0);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each click handler keeps the tab position it was
                        // created for.
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

                   
            @Override
            public IPagerIndicator getIndicator(Context context) 
            {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 43dp width rather than the title's
                // width; it is 3dp tall, has 1.5dp rounded corners and sits 9dp above the bottom.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3d));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 43d));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5d));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 9d));
                linePagerIndicator.setColors(Color.parseColor("#C9AF7E"));

                return linePagerIndicator;
            }

        });

        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, keeping the underline and
        // titles in step with swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public String getTitleText() {
        return null;
    }


    public class CouponPagerAdapter extends FragmentListPagerAdapter<PageTabInfo>
    {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page is the same fragment class; only the position in this bundle tells the
            // pages apart.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            return BaseWeFragment.newInstance(CouponListFragment.class, bundle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PageTabInfo pageTab = getItemData(position);
            return pageTab.getTitle();
        }

        /**
         * Stores whatever fragment the superclass returns, newly made or already present, in the
         * inherited fragments map under its position, replacing any earlier entry.
         */
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment cachedFragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, cachedFragment);
            return cachedFragment;
        }
    }
}
