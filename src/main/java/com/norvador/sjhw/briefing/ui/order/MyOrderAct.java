/*
 * Hosts the order list: a ViewPager of four order tabs with a MagicIndicator tab strip that
 * follows it. initContent fills tabTitles, creates TabPagerAdapter, feeds it PageTabInfo entries
 * through setupTabs, builds the indicator, then opens the page named by the order_type extra. Page
 * 0 is a WaitToPayFrg; pages 1 to 3 are MyOrderFrg instances that receive their position as
 * order_type. The strip's titles come from tabTitles and the pager's come from the PageTabInfo
 * list, so the two lists must keep the same order and length.
 */
package com.norvador.sjhw.briefing.ui.order;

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
import com.norvador.sjhw.binding2.TabPagerBinding;
import com.norvador.sjhw.briefing.model.PageTabInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyOrderAct extends BaseEnjoyActivity {
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private TabPagerBinding binding;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the page shown first; it stays 0 when no extra is passed.
     */
    private int orderType = 0;

    private List<String> tabTitles = new ArrayList<>();

    @Override
    public String getTitleText() {
        return null;
    }

    public class TabPagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page index becomes the order type passed on: position 2, for example, yields a
         * MyOrderFrg with order_type 2, while position 0 gets an empty Bundle.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    return BaseWeFragment.newInstance(WaitToPayFrg.class, args);
                default:
                    args.putInt("order_type", position);
                    return BaseWeFragment.newInstance(MyOrderFrg.class, args);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title from the item data at this position, which setupTabs supplies.
            return getItemData(position).getTitle();
        }

        /**
         * Records each instantiated fragment in the inherited fragments map under its position.
         */
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }


    private void setupTabs() {
        List<PageTabInfo> tabInfos = new ArrayList<>();

        // The third argument of each entry equals its index, the same number getItem passes as
        // order_type.
        tabInfos.add(new PageTabInfo("待付款","waitToPay", 0));
        tabInfos.add(new PageTabInfo("待发货","waitToDeliver", 1));
        tabInfos.add(new PageTabInfo("待收货","delivered", 2));
        tabInfos.add(new PageTabInfo("已完成","complete", 3));

        pagerAdapter.addItems(tabInfos);
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows tabTitles, not the pager adapter, so the two lists must stay
                // the same size.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#7F7F7F"));
                // Tapping a title moves the pager; ViewPagerHelper.bind below moves the strip when
                // the pager changes page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // dip2px converts density-independent sizes to pixels for this screen: a 3dp line,
                // a 2dp corner radius and an 8dp offset.
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(MyOrderAct.this, 2.0));
                indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(MyOrderAct.this, 8.0));
                indicator.setColors(Color.parseColor("#D2A837"));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, -1);
        // A null extra falls back to the first tab.
        Integer type = getExtra(Integer.class, "order_type");
        orderType = type == null ? 0 : type;

        binding = (TabPagerBinding) DataBindingUtil.setContentView(this, R.layout.ac_my_order);
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("已完成");
        indicator = binding.magicIndicator;
        viewPager = binding.viewPager;

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are added after the adapter is attached, and setupIndicator relies on indicator and
        // viewPager being assigned above.
        setupTabs();
        setupIndicator();
        // orderType is used directly as a page index, so only 0 to 3 map to the four tabs.
        viewPager.setCurrentItem(orderType);
        // With four pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
    }
}
