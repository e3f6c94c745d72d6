/*
 * Checks that a WeLazyFragment subclass calls loadData only on its first show. Two Page fragments
 * sit in a ViewPager under a FragmentListPagerAdapter whose getItem returns the stored page. Each
 * page counts its loadData calls in loads. The test expects one load for the page shown at start
 * and none for the other page. After switching to the second page and back, and pausing and
 * resuming the activity, each page must have loaded exactly once.
 */
package com.solnorio.android.support.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The tab pages load their data once, when first shown. */
@RunWith(RobolectricTestRunner.class)
public class WeLazyFragmentTest {

    public static class Page extends WeLazyFragment {
        /**
         * Number of loadData calls made on this page.
         */
        int loads;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare FrameLayout is enough, since only the load count is checked.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void loadData() {
            loads++;
        }
    }

    @Test
    public void eachPageLoadsOnceOnItsFirstShow() {
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        Page first = new Page();
        Page second = new Page();
        ViewPager pager = new ViewPager(activity);
        // Gives the pager a view id, because fragments are added to their container by id.
        pager.setId(View.generateViewId());
        FragmentListPagerAdapter<Page> adapter = new FragmentListPagerAdapter<Page>(activity.getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItemData returns the page stored at that position by addItems, so the pager
                // shows first and second themselves.
                return getItemData(position);
            }
        };
        adapter.addItems(Arrays.asList(first, second));
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // The ViewPager's default offscreen limit of 1 creates the second page too, so its count
        // of 0 shows that creation alone does not load it.
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);

        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // Going back to the first page and pausing then resuming the activity must not trigger
        // another load on either page.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }
}
