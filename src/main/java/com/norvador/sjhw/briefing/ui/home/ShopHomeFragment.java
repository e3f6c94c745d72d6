/*
 * Hosts the shop home screen: a back button, a search button and a ViewPager of merchant lists.
 * onViewCreated attaches the pager adapter, backed by the child fragment manager, and only then
 * does initData supply its tab list, which here holds a single tab. Every page the adapter creates
 * is a ShopListFragment with empty arguments.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.model.PageTabInfo;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.search.SearchAct;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeFragment extends BaseWeFragment implements View.OnClickListener {

    private ViewPager pager;
    private ShopPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_shop_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);

        pager = (ViewPager)view.findViewById(R.id.view_pager);
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new ShopPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // The adapter is attached before its items are added, so addItems fills the adapter the
        // pager already uses.
        initData();
    }

    private void initData() {
        List<PageTabInfo> feedCategories = new ArrayList<>();
        // One tab with id 0L; the pager shows its title through getPageTitle and getTitle.
        PageTabInfo item = new PageTabInfo("关注", "Home", 0L);
        feedCategories.add(item);

        pagerAdapter.addItems(feedCategories);
    }

    public class ShopPagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The position is ignored; every page is a new ShopListFragment.
            return BaseWeFragment.newInstance(ShopListFragment.class, new Bundle());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((PageTabInfo) getItemData(position)).getTitle();
        }

        @Override
        public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
            // Keeps the instance returned by super rather than a getItem result, so the fragments
            // map holds the fragment actually placed in the pager at that position.
            Fragment instance = (Fragment) super.instantiateItem(container, position);
            this.fragments.put(position, instance);
            return instance;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ((MainActivity)getActivity()).onEnterForeground();
                break;
            case R.id.btn_search:
                Navigator.startActivity(getActivity(), SearchAct.class);
                // Must directly follow startActivity so the zoom animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }
}
