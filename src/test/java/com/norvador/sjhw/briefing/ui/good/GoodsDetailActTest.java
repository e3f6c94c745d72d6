/*
 * Drives the goods detail activity under Robolectric against the test server. Helpers log a member
 * in by posting the code-login requests directly and storing the returned token in UserSession,
 * gather the texts shown in a view tree, and capture the image a share button sends by swapping
 * the WeChat manager's api field for a proxy. Each test here calls logIn first, opens the page
 * with an item_id extra and waits for the server-fed texts. It then checks the cart, buy now,
 * quantity, share and service actions through toasts, started intents and the session. Other test
 * classes reuse these static helpers.
 */
package com.norvador.sjhw.briefing.ui.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;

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

    /**
     * Posts a JSON body to the test server's base URL plus the path and returns the whole response
     * body as a UTF-8 string. setDoOutput turns the connection into a POST. Reading getInputStream
     * sends the request and throws on an error status, so a failing endpoint fails the calling
     * test.
     */
    public static String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestServer.get().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Logs member M10001 in at the stand-in server (code, then code login) and keeps the session. */
    public static void logIn() throws Exception {
        // The first request makes the server issue a code for the phone, and verifyCode reads that
        // code back from the server object, so no SMS is involved.
        post("/v2/ecommerce/plb/member/app/loginVerifyCode", "{\"phone\":\"13800000001\"}");
        String code = TestServer.get().verifyCode("13800000001");
        String rsp = post("/v2/member/sjhwapp/phoneVerifyLogin", "{\"phone\":\"13800000001\",\"verifyCode\":\"" + code + "\"}");
        // The token is pulled out of the raw JSON text with a regex. If no token field is present,
        // the assert fails with the whole response as its message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"token\":\"([^\"]+)\"").matcher(rsp);
        assertTrue(rsp, m.find());
        // The session user is built by hand with only userId, token and hasSprog set, then stored
        // in UserSession.
        UserInfo user = new UserInfo();
        user.userId = "M10001";
        user.token = m.group(1);
        user.hasSprog = "N";
        UserSession.setUser(user);
    }

    /** The picture a share button hands WeChat (a stand-in WeChat here, which takes it), decoded. */
    public static android.graphics.Bitmap sharedPicture(View shareButton) throws Exception {
        // req is a one-slot array so the proxy lambda below can record the request; a plain local
        // variable could not be assigned from inside it.
        Object wx = com.norvador.sjhw.wxapi.WeChatApiManager.getInstance(), req[] = {null};
        // The api field is read through reflection with setAccessible, and its real value is kept
        // so it can be put back after the click.
        java.lang.reflect.Field api = wx.getClass().getDeclaredField("api");
        api.setAccessible(true);
        Object real = api.get(wx);
        // The proxy answers sendReq by storing its argument and returning true when it is
        // non-null, and answers isWXAppInstalled with true. Any other method name gets false, so
        // the app sees WeChat as present and its send as accepted.
        api.set(wx, java.lang.reflect.Proxy.newProxyInstance(wx.getClass().getClassLoader(), new Class<?>[]{com.tencent.mm.opensdk.openapi.IWXAPI.class},
                (p, m, a) -> m.getName().equals("sendReq") ? (req[0] = a[0]) != null : m.getName().equals("isWXAppInstalled")));
        shareButton.performClick();
        for (int i = 0; i < 100 && req[0] == null; i++) {   // the topic, heritage and honour sheets draw off the main thread
            // Polls up to 100 times at 50 ms, about five seconds in all, idling the main looper
            // each round so posted work runs. If no request arrives, req[0] stays null and the
            // read below throws.
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The real api object is restored before decoding, so later code uses the original client
        // again.
        api.set(wx, real);
        // The captured request is cast to a send-message request whose media is an image object,
        // and its imageData bytes are decoded into a Bitmap whose height the caller compares.
        byte[] jpg = ((com.tencent.mm.opensdk.modelmsg.WXImageObject) ((com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req) req[0]).message.mediaObject).imageData;
        return android.graphics.BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
    }

    /** The picture a share button sends is the card that holds the view, and the card holds none of the share buttons. */
    public static void assertSharesTheCardOnly(View shareButton, View inCard) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();   // the sheet laid out
        // The card is the direct parent of the given view inside the sheet.
        View card = (View) inCard.getParent();
        // A visible cancel text inside the card would mean the sheet's buttons belong to the
        // pictured area; the failure message lists the card's texts.
        assertFalse(texts(card), texts(card).contains("取消"));
        // Equal heights show the picture is the card alone. For example, a card 600 px tall must
        // decode to a bitmap 600 px high, while a picture that also held the buttons would differ.
        assertEquals(card.getHeight(), sharedPicture(shareButton).getHeight());
    }

    /**
     * Walks the tree depth-first, appending each visible TextView's text followed by '|'.
     * Visibility is checked only on the TextView itself, so a visible text inside a hidden parent
     * still counts. Buttons and EditTexts are TextViews and are included.
     */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Views' shown texts, joined. */
    public static String texts(android.app.Activity act) {
        // Starting from the decor view collects the toolbar texts as well as the content texts.
        return texts(act.getWindow().getDecorView());
    }

    @Test
    public void goodsPageShowsTheGoodsAndAddsToCart() throws Exception {
        logIn();
        GoodsDetailAct act = Robolectric.buildActivity(GoodsDetailAct.class, new Intent().putExtra("item_id", "G001")).setup().get();
        // The name and price come from the server's data for G001, so the test waits until the
        // asynchronous load has rendered them.
        LoginWithMobileActTest.waitFor(() -> texts(act).contains("老窖清香 53度"));
        assertTrue(texts(act), texts(act).contains("¥299.00"));

        act.findViewById(R.id.tv_action).performClick();   // add to cart
        LoginWithMobileActTest.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // Adding to the cart also records G001 in the session user's cartGoodsIds.
        assertTrue(UserSession.getUser().cartGoodsIds.contains("G001"));

        act.findViewById(R.id.tv_original_price).performClick();   // the cart
        // getNextStartedActivity removes the intent it returns, so later checks do not see it
        // again.
        assertEquals(ShopCartAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsPageWithoutIdCloses() throws Exception {
        logIn();
        // Built with no intent extras and so no item_id; the page finishes itself during setup.
        GoodsDetailAct act = Robolectric.buildActivity(GoodsDetailAct.class).setup().get();
        assertTrue(act.isFinishing());
    }

    /** A goods page whose item did not load: add to cart, buy now and share do nothing. */
    @Test
    public void unloadedGoodsIgnoresCartBuyNowAndShare() throws Exception {
        logIn();
        GoodsDetailAct act = Robolectric.buildActivity(GoodsDetailAct.class, new Intent().putExtra("item_id", "G999")).setup().get();
        ExpertListActTest.idle();
        // G999 leaves the page without loaded goods. The three clicks are add to cart, buy now and
        // share.
        act.findViewById(R.id.tv_action).performClick();
        act.findViewById(R.id.goods_detail_tv_30).performClick();
        act.findViewById(R.id.goods_detail_iv_14).performClick();
        ExpertListActTest.idle();
        // Nothing was started and no dialog holds the WeChat-friend button, so none of the three
        // clicks acted.
        assertNull("no settlement", shadowOf(act).getNextStartedActivity());
        assertNull("no share sheet", com.norvador.sjhw.briefing.ui.order.SettlementPageActTest.dialogWith(R.id.share_wx_friend));
    }

    /** Job 2: detail and review tabs, quantity within stock, buy now, the poster share without WeChat, service chat. */
    @Test
    public void goodsPageTabsQuantityBuyNowShareAndService() throws Exception {
        logIn();
        com.norvador.sjhw.briefing.ui.order.SettlementPageActTest.freshClicks();
        GoodsDetailAct act = Robolectric.buildActivity(GoodsDetailAct.class, new Intent().putExtra("item_id", "G001")).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> texts(act).contains("老窖清香 53度"));
        androidx.recyclerview.widget.RecyclerView images = act.findViewById(R.id.recycler_view);   // detail tab: the seed's one detail image
        LoginWithMobileActTest.waitFor(() -> images != null && images.getAdapter().getItemCount() > 0);
        // getDataCount counts data rows only, unlike getItemCount, which the wait above used.
        assertEquals(1, ((com.lorrivex.sunflower.view.LoadMoreAdapter<?>) images.getAdapter()).getDataCount());
        assertFalse(texts(act).contains("SmartRefreshLayout"));   // the refresh layout wraps the page
        ExpertListActTest.find(act.getWindow().getDecorView(), "评价").performClick();
        LoginWithMobileActTest.waitFor(() -> texts(act).contains("~暂无商品评价~"));   // review tab: no reviews yet
        assertTrue(texts(act), texts(act).contains("~暂无商品评价~"));

        // Minus is iv_shop_cart and plus is goods_detail_iv_34. A minus at 1 leaves the count at
        // 1.
        TextView count = act.findViewById(R.id.goods_detail_tv_33);
        assertEquals("1", count.getText().toString());   // the quantity before any tap
        act.findViewById(R.id.iv_shop_cart).performClick();   // minus stays at 1
        // The stock is read from the server's item endpoint, so the test follows whatever the data
        // holds. With a store of 5, the first four plus taps raise the count from 1 to 5 and the
        // fifth is refused with the max-stock toast; one minus then leaves 4, which buy now must
        // carry.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"store\":(\\d+)").matcher(post("/v2/content/item/ids", "{\"uuids\":[\"G001\"]}"));
        assertTrue(m.find());
        int stock = Integer.parseInt(m.group(1));
        for (int i = 0; i < stock; i++) act.findViewById(R.id.goods_detail_iv_34).performClick();   // plus up to the stock
        assertEquals(String.valueOf(stock), count.getText().toString());
        assertEquals("已是最大库存", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.iv_shop_cart).performClick();
        assertEquals(String.valueOf(stock - 1), count.getText().toString());

        act.findViewById(R.id.goods_detail_tv_30).performClick();   // buy now
        // peekNextStartedActivity looks without consuming the intent, which getNextStartedActivity
        // then takes.
        LoginWithMobileActTest.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent settle = shadowOf(act).getNextStartedActivity();
        assertEquals(com.norvador.sjhw.briefing.ui.order.SettlementPageAct.class.getName(), settle.getComponent().getClassName());
        java.util.List<?> goods = (java.util.List<?>) settle.getSerializableExtra("goodsInfoList");
        // The settlement intent carries the goods as a Serializable list, and the first entry's
        // buyNumber equals the on-screen quantity.
        assertEquals(stock - 1, ((com.lornelio.malt.api.model.GoodsInfo) goods.get(0)).buyNumber);

        act.findViewById(R.id.goods_detail_iv_14).performClick();   // poster share; the host has no WeChat
        android.app.Dialog sheet = com.norvador.sjhw.briefing.ui.order.SettlementPageActTest.dialogWith(R.id.share_wx_friend);
        assertNotNull(sheet);
        sheet.findViewById(R.id.share_wx_friend).performClick();
        // With no WeChat in the host, tapping the friend button shows the unavailable string as a
        // toast.
        assertEquals(act.getString(R.string.share_wechat_unavailable), ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.goods_detail_iv_14).performClick();   // with WeChat: the poster is the goods card alone
        sheet = com.norvador.sjhw.briefing.ui.order.SettlementPageActTest.dialogWith(R.id.share_wx_friend);
        // Idling lets the new sheet lay out before the card holding the goods name is measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSharesTheCardOnly(sheet.findViewById(R.id.share_wx_friend), ExpertListActTest.find(sheet.getWindow().getDecorView(), "老窖清香 53度"));

        act.findViewById(R.id.goods_detail_tv_26).performClick();   // customer service
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals(com.norvador.sjhw.briefing.ui.my.ChatListAct.class.getName(), chat.getComponent().getClassName());
    }
}
