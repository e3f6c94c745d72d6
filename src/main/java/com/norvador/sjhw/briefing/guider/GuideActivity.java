/*
 * First-run guide screen in which a ViewPager shows three image pages. Pressing the enter button
 * records in preferences that the guide was shown, then opens the main screen or the login screen
 * depending on whether a user is logged in. The activity is the click listener both for the button
 * in its own layout and for the button inflated on every page, so either one ends the guide the
 * same way. Each page is built through data binding from a GuideItem.
 */
package com.norvador.sjhw.briefing.guider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.solnorio.android.common.PreferenceUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.support.library.BasePagerAdapter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.ButtonBinding;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;

    /**
     * All three pages use bundled asset images, an empty description and showEnter false.
     */
    private List<GuideItem> buildGuidePages() {
        ArrayList<GuideItem> guiders = new ArrayList<>();
        guiders.add(new GuideItem("file:///android_asset/guider_1.png", "", false));
        guiders.add(new GuideItem("file:///android_asset/guider_2.png", "", false));
        guiders.add(new GuideItem("file:///android_asset/guider_3.png", "", false));
        return guiders;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the enter button id acts; clicks from any other view do nothing.
        if(R.id.button == id) {
            // Set flag
            PreferenceUtils.put("sp_has_show_guide_key_20191018", true);
            // Navigate to next page
            if(UserSession.isLoggedIn()) {
                // A logged-in user goes to MainActivity, clearing the activities above it; anyone
                // else gets the mobile login screen.
                Navigator.startActivityClearTop(this, MainActivity.class);
            }else {
                Navigator.startActivity(this, LoginWithMobileAct.class);
            }
            // Finish
            finish();
            // Called after finish so that the custom animations replace the default transition for
            // leaving this screen.
            overridePendingTransition(R.anim.activity_slog_viewpager_show_in, R.anim.activity_slog_viewpager_show_in2);
        }
    }

    private class GuidePagerAdapter extends BasePagerAdapter<GuideItem> {
        public GuidePagerAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page's root view
            // itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only views are removed, matching the root view that instantiateItem returns.
            if(object instanceof View) {
                final View v = (View)object;
                container.removeView(v);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GuideItem guideItem = getItem(position);
            // Inflated unattached with the inflater from BasePagerAdapter and added to the
            // container by hand, so the same root can be added and also returned as the key.
            ButtonBinding binding = ButtonBinding.inflate(inflater, container, false);
            // executePendingBindings below applies the item at once, so the page shows its image
            // when first displayed rather than after the next frame.
            binding.setGuider(guideItem);
            container.addView(binding.getRoot());
            // Button click listener
            binding.button.setOnClickListener(GuideActivity.this);
            // Binding
            binding.executePendingBindings();
            // Return the view
            return binding.getRoot();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.button).setOnClickListener(this);

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        // The pages are added before setAdapter so the pager sees all three on its first layout.
        pagerAdapter.addItems(buildGuidePages());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    //region Implementation of ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //endregion
}
