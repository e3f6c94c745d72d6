/*
 * Shows a two-page message screen: a ViewPager whose adapter creates a friend-message fragment for
 * page 0 and a system-notice fragment otherwise, with a MagicIndicator tab strip above it.
 * initContent fills tabTitles and builds the pager and adapter. It then calls initTabs to give the
 * adapter its PageTabInfo items and initNavigator to build the strip and link it to the pager. The
 * strip counts tabs from tabTitles while the pager uses the adapter's items, so both lists must
 * keep the same length and order.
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
import com.norvador.sjhw.briefing.ui.message.SysMsgListFragment;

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

public class MyMessageAct extends BaseEnjoyActivity {

    /**
     * Read by the tab strip's getCount and getTitleView, so initContent must fill it before
     * initNavigator builds the strip.
     */
    private List<String> tabTitles = new ArrayList<>();

    private TabViewPagerBinding binding;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private MessageTabAdapter pagerAdapter;

    /**
     * The two entries give the adapter its page count and titles; their order must match tabTitles
     * and the position mapping in getItem.
     */
    private void initTabs() {
        List<PageTabInfo> models = new ArrayList<>();

        models.add(new PageTabInfo("好友消息", "friend", 0L));
        models.add(new PageTabInfo("系统通知", "system", 1L));

        this.pagerAdapter.addItems(models);
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(position));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#B6B6B6"));
                // Tapping a title moves the pager to that tab's position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Both sizes are given in dp and converted to pixels: the line is 117 dp wide and
                // 2 dp high.
                indicator.setLineWidth(UIUtil.dip2px(MyMessageAct.this, 117));
                indicator.setLineHeight(UIUtil.dip2px(MyMessageAct.this, 2d));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });

        this.indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page changes to the indicator, so the selection
        // follows swipes as well as taps.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        tabTitles.add("好友消息");
        tabTitles.add("系统通知");

        // Tints the status bar white before the layout is set.
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);

        // Inflates the shared ac_concern_list layout, which supplies the magicIndicator and
        // viewPager fields.
        this.binding = DataBindingUtil.setContentView(this, R.layout.ac_concern_list);

        this.indicator = binding.magicIndicator;
        this.viewPager = binding.viewPager;
        this.pagerAdapter = new MessageTabAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers every other page here, so both fragments stay created while
        // switching.
        this.viewPager.setOffscreenPageLimit(2);

        // The adapter is attached before initTabs adds items, and initNavigator runs last so the
        // strip reads a filled tabTitles list.
        initTabs();
        initNavigator();
    }

    @Override
    public String getTitleText() {
        return "消息提醒";
    }

    /**
     * Builds each page fragment from its position and records the instantiated fragments by
     * position in the inherited fragments map.
     */
    public class MessageTabAdapter extends FragmentListPagerAdapter<PageTabInfo> {

        public MessageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bd = new Bundle();
            Fragment fragment = null;

            // Any position other than 0 gets the system message list, so a third item would repeat
            // it.
            if (position == 0) { // 好友
                fragment = BaseWeFragment.newInstance(FriendMsgFragment.class, bd);
            } else {
                fragment = BaseWeFragment.newInstance(SysMsgListFragment.class, bd);
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Takes the title from the PageTabInfo at that position rather than from tabTitles.
            PageTabInfo pageInfo = getItemData(position);
            return pageInfo.getTitle();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // Stores whatever fragment the base adapter returns for this position in fragments,
            // replacing any earlier entry for it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }
}
