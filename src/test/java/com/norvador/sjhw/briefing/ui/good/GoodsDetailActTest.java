package com.norvador.sjhw.briefing.ui.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import com.norvador.sjhw.briefing.ui.order.ShopCartAct;
import org.robolectric.shadows.ShadowToast;

/** A goods page opened with item_id (job 2): the goods shows, add to cart reaches the server, the cart opens. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActTest {

    public static String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestServer.get().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Logs member M10001 in at the stand-in server (code, then code login) and keeps the session. */
    public static void logIn() throws Exception {
        post("/v2/ecommerce/plb/member/app/loginVerifyCode", "{\"phone\":\"13800000001\"}");
        String code = TestServer.get().verifyCode("13800000001");
        String rsp = post("/v2/member/sjhwapp/phoneVerifyLogin", "{\"phone\":\"13800000001\",\"verifyCode\":\"" + code + "\"}");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"token\":\"([^\"]+)\"").matcher(rsp);
        assertTrue(rsp, m.find());
        UserInfo user = new UserInfo();
        user.userId = "M10001";
        user.token = m.group(1);
        user.hasSprog = "N";
        UserSession.setUser(user);
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Views' shown texts, joined. */
    public static String texts(android.app.Activity act) {
        return texts(act.getWindow().getDecorView());
    }

    @Test
    public void goodsPageShowsTheGoodsAndAddsToCart() throws Exception {
        logIn();
        GoodsDetailAct act = Robolectric.buildActivity(GoodsDetailAct.class, new Intent().putExtra("item_id", "G001")).setup().get();
        LoginWithMobileActTest.waitFor(() -> texts(act).contains("老窖清香 53度"));
        assertTrue(texts(act), texts(act).contains("¥299.00"));

        act.findViewById(R.id.tv_action).performClick();   // add to cart
        LoginWithMobileActTest.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.getUser().cartGoodsIds.contains("G001"));

        act.findViewById(R.id.tv_original_price).performClick();   // the cart
        assertEquals(ShopCartAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsPageWithoutIdCloses() throws Exception {
        logIn();
        GoodsDetailAct act = Robolectric.buildActivity(GoodsDetailAct.class).setup().get();
        assertTrue(act.isFinishing());
    }
}
