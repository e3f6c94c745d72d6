/*
 * Runs a three-page pager of feed fragments and keeps three tab TextViews in step with it. A tap
 * on a tab moves the pager, and every page change restyles the tabs through onPageSelected. One
 * PageTabInfo list feeds both the tab labels and the adapter's page titles. Because of this,
 * tabViews, tabs and the adapter's positions must stay in the same order.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.model.PageTabInfo;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a pager over the home feeds (关注 AttentionFeedFragment, 推荐 RecommendFeedFragment,
 * 店铺 ShopHomeFragment) under a row of tab titles; opens on 推荐.
 */
public class FeedHomeFragment extends BaseWeFragment implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    /**
     * Index i here is page i of the pager; onPageSelected relies on this order to pick the
     * highlighted tab.
     */
    private TextView[] tabViews;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_feed_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.view_pager);
        tabViews = new TextView[]{view.findViewById(R.id.tab_attention), view.findViewById(R.id.tab_recommend),
                view.findViewById(R.id.tab_shop)};
        // The child fragment manager is used because the feed fragments live inside this fragment,
        // not directly in the activity.
        FeedPagerAdapter adapter = new FeedPagerAdapter(getChildFragmentManager());
        List<PageTabInfo> tabs = new ArrayList<>();
        tabs.add(new PageTabInfo(getString(R.string.home_tab_attention), "Attention", 0L));
        tabs.add(new PageTabInfo(getString(R.string.home_tab_recommend), "Recommend", 0L));
        tabs.add(new PageTabInfo(getString(R.string.home_tab_shop), "Shop", 0L));
        adapter.addItems(tabs);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            // tabs and tabViews both hold three entries; a fourth view without a matching tab
            // would throw IndexOutOfBoundsException here.
            tabViews[i].setText(tabs.get(i).getTitle());
            tabViews[i].setOnClickListener(v -> pager.setCurrentItem(index));
        }
        // Page 1 is 推荐. The direct onPageSelected call styles the tabs for it right away.
        pager.setCurrentItem(1);
        onPageSelected(1);
    }

    /** Shows the page at index (0 关注, 1 推荐, 2 店铺). */
    public void showPage(int index) {
        // Before onViewCreated has run, pager is null and the request is ignored rather than
        // remembered.
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            // The selected tab gets opaque dark grey 0xFF333333 and the others the lighter
            // 0xFF999999.
            tabViews[i].setTextColor(i == position ? 0xFF333333 : 0xFF999999);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static class FeedPagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {
        FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // default covers index 2 and any higher index, so every position past 1 yields a
            // ShopHomeFragment.
            switch (i) {
                case 0:
                    return BaseWeFragment.newInstance(AttentionFeedFragment.class, new Bundle());
                case 1:
                    return BaseWeFragment.newInstance(RecommendFeedFragment.class, new Bundle());
                default:
                    return BaseWeFragment.newInstance(ShopHomeFragment.class, new Bundle());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the PageTabInfo at the same position, so the titles match the
            // order in which tabs were added.
            return getItemData(position).getTitle();
        }
    }
}
