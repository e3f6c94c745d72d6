/*
 * Hosts a two-tab pager, with system messages on the first tab and business messages on the
 * second. onViewCreated builds the TabAdapter on the child fragment manager and links the
 * TabLayout to the ViewPager. lazyLoad later fills the adapter with the two tab descriptions.
 * getItem creates each page's fragment from its position, while getPageTitle reads the title from
 * the stored tab data.
 */
package com.norvador.sjhw.briefing.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.solnorio.android.ui.BaseEnjoyFragment;
import com.google.android.material.tabs.TabLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.model.PageTabInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeFragment extends BaseEnjoyFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TabAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new TabAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData() {

    }

    public void initListeners() {

    }

    @Override
    public void lazyLoad() {
        // The size check lets initData add the tabs only while the adapter is empty, so repeated
        // lazyLoad calls do not add the two tabs again.
        if (pagerAdapter.getItems().size() == 0) {
            initData();
        }
    }

    private void initData() {
        List<PageTabInfo> items = new ArrayList<>();
        // List order sets the tab order and must match getItem: entry 0 pairs with
        // SysMsgListFragment and entry 1 with BizMsgListFragment.
        items.add(new PageTabInfo("系统消息", "", 0L));
        items.add(new PageTabInfo("业务消息", "", 0L));

        pagerAdapter.addItems(items);
    }

    public class TabAdapter extends FragmentListPagerAdapter<PageTabInfo> {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the system list, and every other position gives the business list.
            // Each is created with an empty Bundle.
            if (position == 0) {
                return BaseWeFragment.newInstance(SysMsgListFragment.class, new Bundle());
            }
            return BaseWeFragment.newInstance(BizMsgListFragment.class, new Bundle());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getItemData must hold an entry for this position, so titles only resolve after
            // initData has run.
            return getItemData(position).getTitle();
        }

        @NonNull
        @Override
        public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
            // Whatever instance the superclass returns is recorded in the inherited fragments map
            // under its position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }
}
