package com.norvador.sjhw.briefing.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The cart and checkout (jobs 4 to 6): the cart lists what was added, select all and settle open
 * the settlement page with the default address; paying by WeChat can't complete in the host, so
 * the order stays unpaid and the unpaid-orders tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementPageActTest {

    @Test
    public void cartSettleAndUnfinishedPayLeaveAnUnpaidOrder() throws Exception {
        GoodsDetailActTest.logIn();
        Activity goods = Robolectric.buildActivity(com.norvador.sjhw.briefing.ui.good.GoodsDetailAct.class,
                new Intent().putExtra("item_id", "G001")).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(goods).contains("老窖清香"));
        goods.findViewById(R.id.tv_action).performClick();
        LoginWithMobileActTest.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        Activity cart = Robolectric.buildActivity(ShopCartAct.class).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(cart).contains("老窖清香"));
        cart.findViewById(R.id.slot_1).performClick();   // select all
        cart.findViewById(R.id.summary).performClick();  // settle
        LoginWithMobileActTest.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent settle = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementPageAct.class.getName(), settle.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(SettlementPageAct.class, settle).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(page).contains("王小明"));
        assertTrue(GoodsDetailActTest.texts(page).contains("￥299.00"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.settlement_page_tv_25).performClick();   // submit
        Dialog pay = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_wx_pay) != null) pay = d;
        }
        assertNotNull(pay);
        pay.findViewById(R.id.btn_wx_pay).performClick();
        LoginWithMobileActTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals(MyOrderAct.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("order_type", -1));

        Activity list = Robolectric.buildActivity(MyOrderAct.class, orders).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(list).contains("支付编号"));
        assertTrue(GoodsDetailActTest.texts(list), GoodsDetailActTest.texts(list).contains("老窖清香 53度"));
    }
}
