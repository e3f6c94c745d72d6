package com.norvador.sjhw.briefing.ui.good;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The good-things tab (job 1): all goods first, then a category tab lists only its goods. */
@RunWith(RobolectricTestRunner.class)
public class TabGoodThingFrgTest {

    @Test
    public void categoryTabsFilterTheGoods() throws Exception {
        GoodsDetailActTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.selectTab(2);
        RecyclerView list = main.findViewById(R.id.goods_list);
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        int all = list.getAdapter().getItemCount();

        main.findViewById(R.id.slot_4).performClick();   // everyday use: the seed's one tea set ("USE")
        LoginWithMobileActTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1 + 1, list.getAdapter().getItemCount());   // one goods row + the footer

        main.findViewById(R.id.slot_2).performClick();   // back to all
        LoginWithMobileActTest.waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(all, list.getAdapter().getItemCount());
    }
}
