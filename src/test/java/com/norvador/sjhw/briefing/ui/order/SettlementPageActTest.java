/*
 * Robolectric tests for the cart and checkout flow. They log in through GoodsDetailActTest, reset
 * the click guards with freshClicks, and seed or read the member's cart over HTTP against
 * TestServer through api, cartOf and cartHas. Each test builds activities in turn and passes the
 * Intent one activity started to the next (goods, ShopCartAct, SettlementPageAct, MyOrderAct).
 * Dialogs are found through ShadowDialog with dialogWith and confirmation. Screen checks read
 * visible texts, while server checks parse JSON responses with regexes or Gson. The helpers row,
 * touch and clickable supply a laid-out row, a tap dispatched through the window, and the first
 * view that has a click listener.
 */
package com.norvador.sjhw.briefing.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
 * the order stays unpaid and the unpaid-orders tab lists it. Also: a cart row's select, quantity and
 * delete; the supplier-grouped cart (ShopCartFrg, hosted here as ShopCartAct would); a single item's
 * order with a chosen address, coupon and remark; the pay-success screen's two buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementPageActTest {

    @Test
    public void cartSettleAndUnfinishedPayLeaveAnUnpaidOrder() throws Exception {
        GoodsDetailActTest.logIn();
        // Called before any click, because the guards' statics still hold the previous test's last
        // click.
        freshClicks();
        Activity goods = Robolectric.buildActivity(com.norvador.sjhw.briefing.ui.good.GoodsDetailAct.class,
                new Intent().putExtra("item_id", "G001")).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(goods).contains("老窖清香"));
        goods.findViewById(R.id.tv_action).performClick();
        // Waiting for the toast before opening the cart makes the cart's first load see the added
        // goods.
        LoginWithMobileActTest.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        Activity cart = Robolectric.buildActivity(ShopCartAct.class).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(cart).contains("老窖清香"));
        cart.findViewById(R.id.slot_1).performClick();   // select all
        cart.findViewById(R.id.summary).performClick();  // settle
        // peekNextStartedActivity leaves the Intent in place, so getNextStartedActivity on the
        // next line still returns it.
        LoginWithMobileActTest.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent settle = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementPageAct.class.getName(), settle.getComponent().getClassName());

        // The settle Intent is passed unchanged, so the page gets exactly the extras the cart put
        // on it.
        Activity page = Robolectric.buildActivity(SettlementPageAct.class, settle).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(page).contains("王小明"));
        assertTrue(GoodsDetailActTest.texts(page).contains("￥299.00"));
        assertTrue(((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycler_view)).getChildCount() > 0);   // the goods, on the default screen

        // The paused looper clock is moved on by a second before the next click, because per
        // freshClicks the click guards compare click times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.settlement_page_tv_25).performClick();   // submit
        Dialog pay = null;
        // The loop keeps the last showing dialog that holds btn_wx_pay, and dialogs already
        // dismissed are skipped by isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_wx_pay) != null) pay = d;
        }
        assertNotNull(pay);
        pay.findViewById(R.id.btn_wx_pay).performClick();
        LoginWithMobileActTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals(MyOrderAct.class.getName(), orders.getComponent().getClassName());
        // After an unfinished pay the extra is 0, while
        // paySuccessOpensThePaidOrdersOrTheHomeScreen expects 1 after a paid order.
        assertEquals(0, orders.getIntExtra("order_type", -1));

        Activity list = Robolectric.buildActivity(MyOrderAct.class, orders).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(list).contains("支付编号"));
        // The texts are passed as the failure message, so a failure shows what the list held.
        assertTrue(GoodsDetailActTest.texts(list), GoodsDetailActTest.texts(list).contains("老窖清香 53度"));
    }


    /** Calls the stand-in server as the member logged in (the app's session token). */
    public static String api(String method, String path, String json) throws Exception {
        // The URL is TestServer's base URL plus the path, and the session user's token goes in the
        // "token" header, so a login is needed first.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(com.norvador.sjhw.TestServer.get().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", app.user.UserSession.getUser().token);
        if (json != null) {
            // With a body, output is enabled and the JSON is written as UTF-8; a null body (as in
            // the GET calls) opens no output stream.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes("UTF-8"));
        }
        // HttpURLConnection throws from getInputStream on an error status, so callers get an
        // exception instead of an error body.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Empties the member's cart at the server, then puts the given goods (of shop S1) in it, one each. */
    public static void cartOf(String... itemIds) throws Exception {
        // Every cartNo value in the list response is collected by this pattern, which stops at the
        // first double quote.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"cartNo\":\"([^\"]+)\"").matcher(api("POST", "/v2/order/cart/list", "{}"));
        StringBuilder ids = new StringBuilder();
        while (m.find()) ids.append(ids.length() == 0 ? "" : ",").append('"').append(m.group(1)).append('"');
        // An empty cart skips the delete request instead of sending an empty ids array.
        if (ids.length() > 0) api("POST", "/v2/order/cart/del", "{\"ids\":[" + ids + "]}");
        // Each id becomes its own add request with supplier S1 and qty 1.
        for (String id : itemIds) api("POST", "/v2/order/cart", "{\"itemId\":\"" + id + "\",\"supplierId\":\"S1\",\"qty\":1}");
    }

    /**
     * Forgets the last accepted click of the app's two click guards: they keep it in statics across
     * tests while each test's clock starts over, so a click could look like a repeat.
     */
    public static void freshClicks() throws Exception {
        java.lang.reflect.Field f = com.solnorio.android.library.webase.util.RepeatClickGuard.class.getDeclaredField("lastAccepted");
        f.setAccessible(true);
        // Setting lastAccepted to minus MIN_INTERVAL_MS puts it a full interval before time 0, so
        // a click at the clock's start is already that far after it.
        f.setLong(null, -com.solnorio.android.library.webase.util.RepeatClickGuard.MIN_INTERVAL_MS);
        f = app.util.DebounceUtils.class.getDeclaredField("lastClickAt");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    /** The shown dialog holding a view with this id. */
    public static Dialog dialogWith(int id) {
        // Returns the last showing dialog with the id, or null when none shows, in which case a
        // caller's findViewById throws NullPointerException.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) found = d;
        }
        return found;
    }

    /** The confirmation shown (an AlertDialog). */
    static androidx.appcompat.app.AlertDialog confirmation() {
        // Matches any showing AlertDialog whatever its contents, and the last one in the shown
        // list wins.
        androidx.appcompat.app.AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof androidx.appcompat.app.AlertDialog) found = (androidx.appcompat.app.AlertDialog) d;
        }
        return found;
    }

    /** Lays a list out and returns its row at a position. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Width is exactly 1080 and height at most 1920, so a short list takes its content height
        // and layout then uses that measured height.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A position that was not laid out has no holder, and reading its itemView then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cartRowSelectQuantityAndDeleteWithConfirmation() throws Exception {
        GoodsDetailActTest.logIn();
        freshClicks();
        // Only G002 is seeded, so the totals below are multiples of its ￥128.00 price.
        cartOf("G002");
        androidx.fragment.app.FragmentActivity cart = Robolectric.buildActivity(ShopCartAct.class).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(cart).contains("青花陈酿"));
        com.norvador.sjhw.binding2.CartFragBinding b = androidx.databinding.DataBindingUtil.getBinding(
                cart.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView());
        androidx.recyclerview.widget.RecyclerView list = cart.findViewById(R.id.list_layout);

        row(list, 0).performClick();   // the row selects itself
        assertEquals("￥128.00", b.totalPriceView.getText().toString());
        row(list, 0).findViewById(R.id.slot_4).performClick();   // one more
        // The total doubles to ￥256.00 at once, while the server's qty 2 is awaited on its own
        // just below.
        assertEquals("￥256.00", b.totalPriceView.getText().toString());
        LoginWithMobileActTest.waitFor(() -> cartHas("\"qty\":2"));
        assertTrue(cartHas("\"qty\":2"));
        row(list, 0).findViewById(R.id.slot_5).performClick();   // one less
        assertEquals("￥128.00", b.totalPriceView.getText().toString());
        // back from the settlement page the cart reloads: the rows are replaced, not added again
        java.util.List<?> rows = ((com.lorrivex.sunflower.view.LoadMoreAdapter<?>) list.getAdapter()).getItems();
        Object shown = rows.get(0);
        // The fragment's result hook is called the way a return from the settlement page calls it,
        // which reloads the cart.
        cart.getSupportFragmentManager().findFragmentById(R.id.frameLayout).onActivityResult(600, Activity.RESULT_CANCELED, null);
        // Once the last row is a new object the reload has landed, and a size of 1 then shows that
        // the old rows were replaced, not appended.
        LoginWithMobileActTest.waitFor(() -> rows.get(rows.size() - 1) != shown);
        assertEquals(1, rows.size());

        ((com.norvador.sjhw.binding2.ShopItemBindingBase) androidx.databinding.DataBindingUtil.getBinding(row(list, 0))).avatarView.performClick();   // its tick
        cart.findViewById(R.id.short_title).performClick();   // delete the selected, after a confirmation
        // The delete runs only after the positive button of the shown AlertDialog is clicked.
        confirmation().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginWithMobileActTest.waitFor(() -> !GoodsDetailActTest.texts(cart).contains("青花陈酿"));
        assertTrue(!cartHas("G002"));

        cartOf("G001", "G002", "G003");
        // The three goods seeded at the server appear only after this reload.
        cart.getSupportFragmentManager().findFragmentById(R.id.frameLayout).onActivityResult(600, Activity.RESULT_CANCELED, null);
        LoginWithMobileActTest.waitFor(() -> rows.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // A child count of 3 means all three rows are laid out at once.
        assertEquals(3, list.getChildCount());   // the three rows, on the default screen
        // Row 1 must hold G002, as the assertion below expects G001 and G003 to remain.
        row(list, 1).findViewById(R.id.slot_9).performClick();   // a row's own delete, after a confirmation
        confirmation().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginWithMobileActTest.waitFor(() -> rows.size() == 2);
        assertTrue(cartHas("G001") && !cartHas("G002") && cartHas("G003"));
    }

    /** Another device changes a cart row's quantity; settling it here takes the quantity the cart has now. */
    @Test
    public void cartSettlesTheQuantityTheServerHasNow() throws Exception {
        GoodsDetailActTest.logIn();
        freshClicks();
        cartOf("G001");
        Activity cart = Robolectric.buildActivity(ShopCartAct.class).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(cart).contains("老窖清香"));
        // The cartNo is read straight from the server, and the PUT then sets its qty to 2 while
        // the page still shows the qty it loaded.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"cartNo\":\"([^\"]+)\"").matcher(api("POST", "/v2/order/cart/list", "{}"));
        assertTrue(m.find());
        String changed = api("PUT", "/v2/order/cart", "{\"cartNo\":\"" + m.group(1) + "\",\"qty\":2}");   // on another phone
        // The response text is the failure message.
        assertTrue(changed, changed.contains("SUCCESS"));

        row(cart.findViewById(R.id.list_layout), 0).performClick();   // select the row
        cart.findViewById(R.id.summary).performClick();   // settle
        LoginWithMobileActTest.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // goodsInfoList is read from the settle Intent, and a buyNumber of 2 shows that settling
        // used the server's quantity and not the loaded one.
        java.util.List<?> goods = (java.util.List<?>) shadowOf(cart).getNextStartedActivity().getSerializableExtra("goodsInfoList");
        assertEquals(1, goods.size());
        assertEquals(2, ((com.lornelio.malt.api.model.GoodsInfo) goods.get(0)).buyNumber);
    }

    private static boolean cartHas(String s) {
        // Any request failure is rethrown as an AssertionError, so cartHas can be called inside
        // lambdas without a checked exception.
        try {
            return api("POST", "/v2/order/cart/list", "{}").contains(s);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }


    @Test
    public void groupedCartSelectsAllSettlesAndDeletes() throws Exception {
        GoodsDetailActTest.logIn();
        freshClicks();
        cartOf("G001", "G002");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(ShopCartAct.class).setup().visible().get();
        Bundle args = new Bundle();
        args.putBoolean("boolean_key", true);   // on its own page, as ShopCartAct passes it
        // commitNow attaches the fragment at once, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,
                com.solnorio.android.support.library.BaseWeFragment.newInstance(com.norvador.sjhw.briefing.ui.shop.ShopCartFrg.class, args)).commitNow();
        android.view.View cart = host.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(cart).contains("青花陈酿") && GoodsDetailActTest.texts(cart).contains("老窖清香"));

        cart.findViewById(R.id.slot_1).performClick();   // select all
        // Tasks posted within 100 ms of looper time run before the total is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // ￥427.00 is G001's ￥299.00 plus G002's ￥128.00, one of each.
        assertEquals("￥427.00", ((android.widget.TextView) cart.findViewById(R.id.groupIFly)).getText().toString());
        cart.findViewById(R.id.viewBottom).performClick();   // settle
        LoginWithMobileActTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent settle = shadowOf(host).getNextStartedActivity();
        assertEquals(SettlementPageAct.class.getName(), settle.getComponent().getClassName());
        // Both selected rows travel to the settlement page as two GoodsInfo entries.
        assertEquals(2, ((java.util.List<?>) settle.getSerializableExtra("goodsInfoList")).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.groupDelete).performClick();   // delete the selected, after a confirmation
        confirmation().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // When no cartNo appears anywhere in the list response, every row is gone.
        LoginWithMobileActTest.waitFor(() -> !cartHas("cartNo"));
        assertTrue(!cartHas("cartNo"));
    }

    @Test
    public void singleItemOrderTakesTheChosenAddressCouponAndRemark() throws Exception {
        GoodsDetailActTest.logIn();
        freshClicks();
        // A coupon is drawn first so the settlement page has one to choose from.
        api("GET", "/v2/coupon/user/draw?uuid=T001", null);   // a shop coupon to choose from
        Activity goods = Robolectric.buildActivity(com.norvador.sjhw.briefing.ui.good.GoodsDetailAct.class,
                new Intent().putExtra("item_id", "G001")).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(goods).contains("老窖清香"));
        goods.findViewById(R.id.goods_detail_tv_30).performClick();   // buy now
        LoginWithMobileActTest.waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null);

        Activity page = Robolectric.buildActivity(SettlementPageAct.class, shadowOf(goods).getNextStartedActivity()).setup().visible().get();
        com.norvador.sjhw.binding2.ActivitySettlementPageBinding b = androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        // The coupon text is awaited along with the address, because the "-￥" prefix appears only
        // once a coupon amount is set.
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(page).contains("王小明") && b.couponPriceText.getText().toString().startsWith("-￥"));
        // "-￥0.00" would mean no coupon was applied by default.
        assertTrue(b.couponPriceText.getText().toString(), !"-￥0.00".equals(b.couponPriceText.getText().toString()));   // the default coupon
        b.goodsLayout.performClick();   // the goods
        androidx.recyclerview.widget.RecyclerView lines = dialogWith(R.id.rv_goods).findViewById(R.id.rv_goods);
        assertTrue(GoodsDetailActTest.texts(row(lines, 0)).contains("老窖清香"));
        // Dismissed so that it no longer shows and the later dialogWith lookups skip it.
        dialogWith(R.id.rv_goods).dismiss();

        // A window-level touch is used, so the tap reaches whichever view in the address card
        // handles touches.
        touch(b.receiverText);   // another address, from the address list: a tap on the address card
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(com.norvador.sjhw.briefing.ui.my.AddressListAct.class.getName(), pick.getComponent().getClassName());
        com.lornelio.malt.api.model.AddressInfo other = new com.lornelio.malt.api.model.AddressInfo();
        other.receiver = "李四";
        other.contactPhone = "13900000002";
        other.province = "上海市";
        other.city = "上海市";
        other.region = "黄浦区";
        other.detailAddress = "南京东路2号";
        // receiveResult delivers the picked address to the page as a RESULT_OK return from the
        // started AddressListAct.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", other));
        assertEquals("李四", b.receiverText.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        b.couponPriceText.performClick();   // choose a coupon
        androidx.recyclerview.widget.RecyclerView coupons = dialogWith(R.id.rv_coupon).findViewById(R.id.rv_coupon);
        String chosen = GoodsDetailActTest.texts(row(coupons, 0));
        clickable(row(coupons, 0)).performClick();
        String off = b.couponPriceText.getText().toString().replace("-￥", "");
        // The amount without "-￥", and then without ".00", must appear in the row's text, so
        // -￥20.00 must match 20.
        assertTrue(chosen + " / " + off, chosen.contains(off.replace(".00", "")));
        b.remarkInput.setText("请周末送达");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        b.submitButton.performClick();
        dialogWith(R.id.btn_wx_pay).findViewById(R.id.btn_wx_pay).performClick();
        LoginWithMobileActTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MyOrderAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        com.google.gson.JsonObject order = null;   // the unpaid order, as the server keeps it
        // Unpaid orders are scanned for the remark typed above. If none has it, order stays null
        // and the next line throws.
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(api("POST", "/v2/order/query", "{\"orderStatus\":[\"WAIT_PAY\"]}"))
                .getAsJsonObject().getAsJsonArray("data")) {
            if ("请周末送达".equals(e.getAsJsonObject().get("remark").getAsString())) order = e.getAsJsonObject();
        }
        assertEquals("李四", order.get("userContactName").getAsString());
        // pickAddress is province, city, region and detail joined with nothing between them.
        assertEquals("上海市上海市黄浦区南京东路2号", order.get("pickAddress").getAsString());
        // The shown amount without "-￥", such as 20.00, must equal the server's string exactly.
        assertEquals(off, order.get("couponAmount").getAsString());
    }

    @Test
    public void paySuccessOpensThePaidOrdersOrTheHomeScreen() throws Exception {
        GoodsDetailActTest.logIn();
        // The order is created at the server directly for one G002, and markPaid then marks it
        // paid before the screen opens.
        String rsp = api("POST", "/v2/order", "{\"orderItemDetail\":{\"G002\":1},\"address\":{\"address\":\"王府井大街1号\"},"
                + "\"userContactName\":\"王小明\",\"userContactPhone\":\"13800000001\",\"payType\":\"WECHAT\"}");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"orderNo\":\"([^\"]+)\"").matcher(rsp);
        assertTrue(rsp, m.find());
        assertTrue(com.norvador.sjhw.TestServer.get().markPaid(m.group(1)));

        Intent paid = new Intent().putExtra("order_no", m.group(1));
        Activity done = Robolectric.buildActivity(com.norvador.sjhw.briefing.ui.my.PaySuccessAct.class, paid).setup().visible().get();
        done.findViewById(R.id.pay_success_subtitle_view).performClick();   // check the order
        Intent orders = shadowOf(done).getNextStartedActivity();
        assertEquals(MyOrderAct.class.getName(), orders.getComponent().getClassName());
        // order_type is 1 here, against 0 for the unpaid tab in the first test.
        assertEquals(1, orders.getIntExtra("order_type", -1));
        assertTrue(done.isFinishing());

        // A second instance is built for the other button, because the first one is finishing.
        Activity again = Robolectric.buildActivity(com.norvador.sjhw.briefing.ui.my.PaySuccessAct.class, paid).setup().visible().get();
        again.findViewById(R.id.pay_success_title_view).performClick();   // back to the home screen
        assertEquals(com.norvador.sjhw.briefing.ui.main.MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** A finger's tap on the middle of a view, dispatched through its window. */
    static void touch(android.view.View v) {
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left corner in window coordinates, and half the
        // width and height are added to reach its centre.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The events go to the root view, so the window's own hit testing picks the view that
            // receives them.
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns v if it has a click listener, otherwise the first descendant
     * that has one in child order, or null.
     */
    public static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
