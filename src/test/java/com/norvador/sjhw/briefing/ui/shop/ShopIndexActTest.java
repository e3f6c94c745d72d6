package com.norvador.sjhw.briefing.ui.shop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop (job 3): the supplier header, its coupon to claim and its goods at the normal price. */
@RunWith(RobolectricTestRunner.class)
public class ShopIndexActTest {

    @Test
    public void shopShowsHeaderCouponsAndGoods() throws Exception {
        GoodsDetailActTest.logIn();
        Activity shop = Robolectric.buildActivity(ShopIndexAct.class, new Intent().putExtra("supplier_id_key", "S1")).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(shop).contains("老窖清香 53度"));
        String shown = GoodsDetailActTest.texts(shop);
        assertTrue(shown, shown.contains("汾阳老酒坊"));
        assertTrue(shown, shown.contains("满200元使用"));
        assertTrue(shown, shown.contains("329.00"));
    }
}
