/*
 * Hosts the three relation tabs as ConcernFragment pages in a ViewPager with a MagicIndicator
 * title strip. The strip's titles come from tabTitles and the pages from the PageTabInfo list, so
 * both must list the same tabs in the same order. Fragments call requestPageSelect to mark a page
 * as stale, and onPageSelected reloads that page's cached fragment the next time the user lands on
 * it.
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
import com.norvador.sjhw.binding2.TabViewPagerBinding;
import com.norvador.sjhw.briefing.model.PageTabInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @功能:   我的关注
 */
public class ConcernListAct extends BaseEnjoyActivity {

    private TabViewPagerBinding binding;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    /**
     * Feeds the indicator's count and titles; index i must name the fragment built for position i.
     */
    private List<String> tabTitles = new ArrayList<>();

    private ConcernPagerAdapter pagerAdapter;
    /**
     * pendingRefresh and targetPage are written only by requestPageSelect and read in
     * onPageSelected. Only one target is held at a time, so a later request replaces an earlier
     * one.
     */
    private boolean pendingRefresh = false;
    private int targetPage;

    /**
     * Builds one ConcernFragment per position and records each instantiated page in the inherited
     * fragments map, so the activity can reach a live page by index.
     */
    public class ConcernPagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {

        public ConcernPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the page recorded by instantiateItem; the cast holds because getItem only
         * creates ConcernFragment instances.
         */
        protected ConcernFragment getCachedFragment(int position) {
            return (ConcernFragment) fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The position becomes the fragment's tabPosition: 0 for followed, 1 for mutual and 2
            // for fans.
            bundle.putInt("position", position);
            return BaseWeFragment.newInstance(ConcernFragment.class, bundle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getItemData(position).getTitle();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The fragment is recorded whether the base adapter created it or reattached an
            // existing one, so the map always holds the instance currently shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }

    /**
     * The ids 0 to 2 follow the same order as the positions and tabTitles.
     */
    private void initTabData() {
        List<PageTabInfo> data = new ArrayList<>();
        data.add(new PageTabInfo("关注", "concern", 0L));
        data.add(new PageTabInfo("互关", "friend", 1L));
        data.add(new PageTabInfo("粉丝", "fans", 2L));
        pagerAdapter.addItems( data);
    }

    /**
     * Title clicks switch the ViewPager page, and ViewPagerHelper.bind keeps the indicator line in
     * step with swipes.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView clickPagerTitleView = new ScaleTransitionPagerTitleView(context);
                clickPagerTitleView.setText(tabTitles.get(index));
                clickPagerTitleView.setTextSize(14);
                clickPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                clickPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                clickPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clickPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                // The line height is given as 2 dp and converted to pixels for this activity's
                // screen.
                indicator.setLineHeight(UIUtil.dip2px(ConcernListAct.this, 2.0));
                indicator.setColors(Color.parseColor("#FFCB00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Titles are filled before initIndicator reads them for its count.
        tabTitles.add("关注");
        tabTitles.add("互关");
        tabTitles.add("粉丝");
        com.leaf.library.StatusBarUtil.setColor(ConcernListAct.this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_concern_list);
        magicIndicator = binding.magicIndicator;
        viewPager = binding.viewPager;

        pagerAdapter = new ConcernPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // With three tabs, a limit of 3 keeps every page instantiated, so getCachedFragment finds
        // the target page when it is selected.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting any other page leaves the request pending. For example, after
                // requestPageSelect(2, true), swiping to page 0 does nothing, and reaching page 2
                // reloads it and clears the flag.
                if (!pendingRefresh) {
                    return;
                }
                if (position == targetPage) {
                    pendingRefresh = false;
                    pagerAdapter.getCachedFragment(position).requestData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initTabData();
        initIndicator();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Only records the request and does not change the current page; passing false cancels a
     * pending reload.
     */
    public void requestPageSelect(int page, boolean refresh) {
        this.pendingRefresh = refresh;
        this.targetPage = page;
    }
}
