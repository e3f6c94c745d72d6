/*
 * Tests the shop page against the app's test server, reusing helpers from other test classes.
 * Login, page text and raw posts come from GoodsDetailActTest, waiting from
 * LoginWithMobileActTest, and API calls, dialog lookup and cart setup from SettlementPageActTest.
 * One test checks the header, coupon and goods text. Another claims the coupon and uses the
 * quantity dialog to add to the cart and to buy, checking the server's cart and the settlement
 * intent. The third checks that a failed load-more leaves the page index unchanged so the next one
 * loads page 2. logInAs performs the two-step verify-code login and stores the session that later
 * requests use.
 */
package com.norvador.sjhw.briefing.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.order.SettlementPageAct;
import com.norvador.sjhw.briefing.ui.order.SettlementPageActTest;

import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A shop (job 3): the supplier header, its coupon to claim and its goods at the normal price; the quantity dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShopIndexActTest {

    @Test
    public void shopShowsHeaderCouponsAndGoods() throws Exception {
        GoodsDetailActTest.logIn();   // opened as the 店铺 list opens it: by the merchant's member number
        // setup().visible() attaches the window, so texts() can read the views once the shop data
        // arrives.
        Activity shop = Robolectric.buildActivity(ShopIndexAct.class, new Intent().putExtra("supplier_id_key", "M10002")).setup().visible().get();
        // The goods name appearing means the goods list has loaded; the header and coupon
        // assertions rely on that point.
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(shop).contains("老窖清香 53度"));
        String shown = GoodsDetailActTest.texts(shop);
        assertTrue(shown, shown.contains("汾阳老酒坊"));
        assertTrue(shown, shown.contains("满200元使用"));
        // the normal price, or the private one once a buy-now has loaded the suppliers (PriceHelper is kept across tests)
        assertTrue(shown, shown.contains(com.norvador.sjhw.pricing.PriceHelper.isPrivateSupplier("S1") ? "289.00" : "329.00"));
    }


    @Test
    public void shopCouponIsClaimedAndTheQuantityDialogAddsToCartOrBuys() throws Exception {
        // A member of its own, so the claim cannot fail because the coupon was already taken by
        // the same user.
        logInAs("13800000003");   // a member no other test claims this shop's coupon for
        SettlementPageActTest.freshClicks();
        Activity shop = Robolectric.buildActivity(ShopIndexAct.class, new Intent().putExtra("supplier_id_key", "S1")).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(shop).contains("满200元使用"));

        shop.findViewById(R.id.button1).performClick();   // the coupon's left half claims it
        // Waits for the success toast; the server-side coupon query below then confirms the claim
        // was stored, not just announced.
        LoginWithMobileActTest.waitFor(() -> "领取成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(SettlementPageActTest.api("GET", "/v2/coupon/user/query", null).contains("老酒坊满200减20"));

        SettlementPageActTest.cartOf();
        // Moves the main looper clock one second so delayed work runs before the buy button is
        // looked up and pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findViewById returns the first iv_buy in the hierarchy, so this is the first goods
        // shown.
        shop.findViewById(R.id.iv_buy).performClick();   // a goods' buy button: the quantity dialog
        // dialogWith finds the dialog containing the given view id, here the add-to-cart button.
        Dialog qty = SettlementPageActTest.dialogWith(R.id.btn_cart);
        // The dialog's title is the goods name, kept to match against the cart and the settlement
        // intent.
        String name = ((TextView) qty.findViewById(R.id.text_title)).getText().toString();
        typeTwo(qty);
        qty.findViewById(R.id.btn_cart).performClick();
        LoginWithMobileActTest.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String cart = SettlementPageActTest.api("POST", "/v2/order/cart/list", "{}");
        // Both the name and the JSON fragment "qty":2 must appear in the server's cart list,
        // showing the typed quantity reached the server.
        assertTrue(cart, cart.contains(name) && cart.contains("\"qty\":2"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shop.findViewById(R.id.iv_buy).performClick();
        // The dialog is opened again and looked up by its buy button; qty is reassigned to the new
        // dialog before typing.
        typeTwo(qty = SettlementPageActTest.dialogWith(R.id.btn_buy));
        qty.findViewById(R.id.btn_buy).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        LoginWithMobileActTest.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent settle = shadowOf(shop).getNextStartedActivity();
        assertEquals(SettlementPageAct.class.getName(), settle.getComponent().getClassName());
        // The goods travel as a serializable list extra; the unchecked cast assumes that type.
        List<GoodsInfo> goods = (List<GoodsInfo>) settle.getSerializableExtra("goodsInfoList");
        assertEquals(name, goods.get(0).name);
        assertEquals(2, goods.get(0).buyNumber);
    }

    /** A pull-up that fails while the server is down does not block the next pull-up: that loads page 2. */
    @Test
    public void aFailedLoadMoreDoesNotBlockTheNextOne() throws Exception {
        GoodsDetailActTest.logIn();
        ShopIndexAct shop = Robolectric.buildActivity(ShopIndexAct.class, new Intent().putExtra("supplier_id_key", "S1")).setup().visible().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(shop).contains("老窖清香 53度"));
        // Assumes the shop's first fragment is the goods page whose pageIndex and onLoadMore are
        // tested.
        ShopIndexFragment page = (ShopIndexFragment) shop.getSupportFragmentManager().getFragments().get(0);
        // Clearing old toasts ensures the wait below only ends on a toast from this failed
        // request.
        ShadowToast.reset();
        // With maintenance mode on, requests fail. The finally turns it off even if the wait or
        // assert throws, so the second load-more finds a working server.
        com.norvador.sjhw.TestServer.get().setMaintaining(true);
        try {
            // Asks for page pageIndex + 1 = 2 with 10 items per page.
            page.onLoadMore(page.pageIndex + 1, 10);
            LoginWithMobileActTest.waitFor(() -> "系统维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure pageIndex must still be 1; if the failed call had advanced it, the
            // retry below would ask for page 3.
            assertEquals(1, page.pageIndex);
        } finally {
            com.norvador.sjhw.TestServer.get().setMaintaining(false);
        }
        // The same request again now succeeds and must move pageIndex from 1 to 2.
        page.onLoadMore(page.pageIndex + 1, 10);
        LoginWithMobileActTest.waitFor(() -> page.pageIndex == 2);
        assertEquals(2, page.pageIndex);
    }

    /** Types 2 into the quantity dialog's number box. */
    private static void typeTwo(Dialog qty) {
        // Pressing the quantity text opens a MaterialDialog input, which is then the latest
        // dialog.
        qty.findViewById(R.id.text_quantity).performClick();
        com.afollestad.materialdialogs.MaterialDialog input = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("2");
        // The positive button applies the typed 2 to the quantity dialog.
        input.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    }

    /** Logs the member with this phone in at the stand-in server and keeps the session. */
    static void logInAs(String phone) throws Exception {
        // First asks the server to issue a verify code for the phone, then logs in with the code
        // the test server holds for it.
        GoodsDetailActTest.post("/v2/ecommerce/plb/member/app/loginVerifyCode", "{\"phone\":\"" + phone + "\"}");
        String rsp = GoodsDetailActTest.post("/v2/member/sjhwapp/phoneVerifyLogin",
                "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + com.norvador.sjhw.TestServer.get().verifyCode(phone) + "\"}");
        // Pulls the token and memberNo string values out of the JSON response with regular
        // expressions. Both find() calls must succeed or the assert fails with the whole response
        // as its message.
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("\"token\":\"([^\"]+)\"").matcher(rsp);
        java.util.regex.Matcher no = java.util.regex.Pattern.compile("\"memberNo\":\"([^\"]+)\"").matcher(rsp);
        assertTrue(rsp, token.find() && no.find());
        // memberNo becomes the user id, and the token authorizes the requests the screens make
        // next.
        com.lornelio.malt.api.model.UserInfo user = new com.lornelio.malt.api.model.UserInfo();
        user.userId = no.group(1);
        user.token = token.group(1);
        user.hasSprog = "N";
        // Stores the user as the current session, so screens opened afterwards act as this member.
        app.user.UserSession.setUser(user);
    }
}
