package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points mall lists the gifts when first shown; the follows page builds its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndFollowsTest {

    @Test
    public void pointsMallLoadsGiftsAndBalanceOnFirstShow() throws Exception {
        MyFragmentTest.logIn();
        PointsMallAct act = Robolectric.buildActivity(PointsMallAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        com.norvador.sjhw.binding2.ImageTextBinding4 b = MyPagesTest.binding(act.getSupportFragmentManager().getFragments().get(0));
        assertTrue(b.pointsText.getText().length() > 0);
    }

    @Test
    public void followsPageHasThreeTabs() throws Exception {
        MyFragmentTest.logIn();
        ConcernListAct act = Robolectric.buildActivity(ConcernListAct.class).setup().get();
        ViewPager pager = MyPagesTest.getField(act, "viewPager") == null ? null : (ViewPager) MyPagesTest.getField(act, "viewPager");
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
