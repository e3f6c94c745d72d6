/*
 * Robolectric tests of the order list and the detail page for each order status. Each test creates
 * orders by posting straight to the TestServer's /v2/order through call(), moves them along with
 * markPaid, markShipped or a delivery confirm, and then opens MyOrderAct from one of the My tab's
 * entries. From there, every page is built from the intent the previous tap recorded. setUp and
 * the @After hook both reset RepeatClickGuard's static lastAccepted, and tap advances the main
 * looper 600 ms before each click and runs what the click posted. Order status is checked on the
 * server through OrderApi, while list and row find a tab's RecyclerView and scroll it to the row
 * showing a given text.
 */
package com.norvador.sjhw.briefing.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.service2.OrderApi;
import com.luck.picture.lib.PictureSelector;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.binding2.MyFragmentBinding;
import com.norvador.sjhw.briefing.tasks.TaskIntentService;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.my.MyFragment;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.views.CountDownTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.user.UserSession;

/**
 * My orders (job 6): the My tab's order counts open MyOrderAct on their tab, and each order opens
 * the page of its status: unpaid (countdown, pay), paid (cancel with refund), shipped (confirm
 * receipt with a review and its photo), completed (logistics).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActTest {

    @Before
    public void setUp() throws Exception {
        resetTapGuard();
        GoodsDetailActTest.logIn();
    }

    /** The double-tap guard keeps its last tap across tests, whose clocks start again. */
    @After
    public void resetTapGuard() throws Exception {
        // lastAccepted is a private static field, set by reflection to -MIN_INTERVAL_MS. A first
        // tap at clock 0 is then exactly MIN_INTERVAL_MS after it: 0 - (-MIN_INTERVAL_MS).
        java.lang.reflect.Field last = RepeatClickGuard.class.getDeclaredField("lastAccepted");
        last.setAccessible(true);
        last.setLong(null, -RepeatClickGuard.MIN_INTERVAL_MS);
    }

    private static String call(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                TestServer.get().baseUrl().replaceAll("/+$", "") + path).openConnection();
        // setDoOutput together with writing the body makes HttpURLConnection send a POST; the
        // token header carries the logged-in session's token.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", UserSession.getUser().token);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // Reading the input stream completes the request; HttpURLConnection throws an IOException
        // here for an error status, which fails the test.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** An order of one item, as checkout makes it: {orderNo, payNo}. */
    private static String[] order(String goods, String payType) throws Exception {
        // The JSON is built by concatenation, so goods and payType are inserted raw and must not
        // contain quotes.
        String rsp = call("/v2/order", "{\"orderItemDetail\":{\"" + goods + "\":1},\"payType\":\"" + payType
                + "\",\"remark\":\"尽快发货\",\"userContactName\":\"王小明\",\"userContactPhone\":\"13800000001\",\"address\":{\"address\":\"西湖区文三路1号\"}}");
        // Each regex captures the first string value of its key; the assert passes the response as
        // its message so that a failure shows the server's answer.
        Matcher no = Pattern.compile("\"orderNo\":\"([^\"]+)\"").matcher(rsp);
        Matcher pay = Pattern.compile("\"payNo\":\"([^\"]+)\"").matcher(rsp);
        assertTrue(rsp, no.find() && pay.find());
        return new String[]{no.group(1), pay.group(1)};
    }

    private static String status(String orderNo) {
        // blockingFirst waits for the order detail's first emission and returns the server's
        // current orderStatus string.
        return ServiceHolder.getInstance().create(OrderApi.class).getOrderDetail(orderNo).blockingFirst().order.orderStatus;
    }

    private static void tap(View v) {
        // Advancing the clock 600 ms spaces consecutive taps apart in time; the idle afterwards
        // runs everything the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main screen, My tab, then the order entry chosen: the MyOrderAct it starts. */
    private static MyOrderAct openOrders(Function<MyFragmentBinding, View> entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 selects the My tab; when several MyFragment instances are attached, the loop
        // keeps the last one found.
        main.selectTab(3);
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        final MyFragment frg = my;
        LoginWithMobileActTest.waitFor(() -> frg.getView() != null);
        // Draining the intents recorded while the main screen opened means the next
        // getNextStartedActivity returns the intent of the entry's tap.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        MyFragmentBinding b = androidx.databinding.DataBindingUtil.getBinding(frg.getView());
        tap(entry.apply(b));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderAct.class.getName(), i.getComponent().getClassName());
        // visible() attaches the activity's window, so the lists lay out and have child rows to
        // search.
        return Robolectric.buildActivity(MyOrderAct.class, i).setup().visible().get();
    }

    /**
     * Depth-first search that checks the root first and then each child in order, returning the
     * first view of the given type or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The tab shown, and the list of tab n (0: WaitToPayFrg, 1 to 3: MyOrderFrg). */
    private static RecyclerView list(MyOrderAct act, int tab) {
        // The pager must already show the requested tab, which proves that the entry opened
        // MyOrderAct on the right page.
        assertEquals(tab, find(act.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (tab == 0 && f instanceof WaitToPayFrg) return f.getView().findViewById(R.id.listview);
            // Tabs 1 to 3 are matched by the fragment's order_type argument; null is returned if
            // no attached fragment matches.
            if (f instanceof MyOrderFrg && f.getArguments().getInt("order_type") == tab) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** The row of the list showing the text, once loaded, scrolling down to it as a user would. */
    private static View row(RecyclerView list, String text) throws Exception {
        // A one-element array lets the lambda record the row; each poll that misses scrolls 200
        // px, so later rows are laid out on later polls.
        View[] found = {null};
        LoginWithMobileActTest.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (GoodsDetailActTest.texts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            if (found[0] == null) list.scrollBy(0, 200);
            return found[0] != null;
        });
        // The list's text is the assert message, so a row that never appeared shows what was
        // listed instead.
        assertNotNull(GoodsDetailActTest.texts(list), found[0]);
        return found[0];
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> page) {
        // Takes the next recorded intent and checks that it targets the expected page before
        // building that page from it.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(page.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(page, i).setup().visible();
    }

    /** The order page's goods list shows its rows on the default screen. */
    private static boolean goodsShown(Activity page, int list) {
        // Pending work is run first so that the goods list has bound its rows before the children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) page.findViewById(list)).getChildCount() > 0;
    }

    @Test
    public void unpaidWeChatOrderPaysFromTheListAndFromItsCountingDownPage() throws Exception {
        String[] o = order("G003", "WECHAT");
        MyOrderAct orders = openOrders(b -> b.orderUnpaidCount);
        // The unpaid tab shows the order by its payNo (o[1]), not by its orderNo.
        View row = row(list(orders, 0), o[1]);

        // Comparing against a baseline count checks that the tap raised exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        tap(row.findViewById(R.id.btn0));   // 去支付 on the row
        LoginWithMobileActTest.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());   // WeChat is missing in the host

        tap(row);
        ActivityController<WaitToPayDetailAct> c = open(orders, WaitToPayDetailAct.class);
        CountDownTextView left = c.get().findViewById(R.id.tXMapView);
        // The pattern "29:\d\d" accepts remaining times from 29:00 to 29:59.
        LoginWithMobileActTest.waitFor(() -> left.getText().toString().matches("29:\\d\\d"));
        assertTrue(left.getText().toString(), left.getText().toString().matches("29:\\d\\d"));
        assertTrue(goodsShown(c.get(), R.id.locationList));
        String shown = GoodsDetailActTest.texts(c.get());   // each value under its label
        // texts() joins values with "|", so "订单编号|" + orderNo + "|创建时间|" checks that the number
        // follows its label directly.
        assertTrue(shown, shown.contains("实付款|￥") && shown.contains("订单编号|" + o[0] + "|创建时间|"));
        int toasts2 = ShadowToast.shownToastCount();
        tap(c.get().findViewById(R.id.tv_go_pay));
        LoginWithMobileActTest.waitFor(() -> ShadowToast.shownToastCount() > toasts2);
        assertEquals(toasts2 + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Both failed payments leave the order's server status at WAIT_PAY.
        assertEquals("WAIT_PAY", status(o[0]));
        c.pause().stop().destroy();
    }

    @Test
    public void unpaidOrderPageClosesWhenItsPayTimeRunsOut() throws Exception {
        // With ALIPAY as the pay type, tapping the unpaid row opens WaitPayDetailAct.
        String[] o = order("G003", "ALIPAY");
        MyOrderAct orders = openOrders(b -> b.orderUnpaidLayout);
        tap(row(list(orders, 0), o[1]));
        ActivityController<WaitPayDetailAct> c = open(orders, WaitPayDetailAct.class);
        CountDownTextView left = find(c.get().getWindow().getDecorView(), CountDownTextView.class);
        LoginWithMobileActTest.waitFor(() -> left.getText().toString().matches("29:\\d\\d"));
        assertTrue(left.getText().toString(), left.getText().toString().matches("29:\\d\\d"));
        assertTrue(goodsShown(c.get(), R.id.product_more));
        // The page loads its order twice (create and resume); a late answer restarts the count,
        // so the clock moves on until the page has run out.
        LoginWithMobileActTest.waitFor(() -> {
            // Each poll moves the clock 31 minutes, beyond the 30-minute window the countdown
            // starts from, so a restarted count also runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
            return c.get().isFinishing();
        });
        assertEquals("订单已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void paidOrdersAreCancelledFromTheListAndRefundedFromTheirPage() throws Exception {
        String[] a = order("G003", "WECHAT");
        // The second order is kept for the refund through its page, once the first has been
        // cancelled from the list.
        String[] b = order("G003", "WECHAT");
        TestServer.get().markPaid(a[0]);
        TestServer.get().markPaid(b[0]);
        MyOrderAct orders = openOrders(x -> x.orderAllCount);   // the to-ship count
        RecyclerView list = list(orders, 1);

        tap(row(list, a[0]).findViewById(R.id.cancelOrderButton));
        // okView confirms the cancel dialog that the row's cancelOrderButton opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.okView));
        // The cancel is confirmed by polling the server's status instead of the list.
        LoginWithMobileActTest.waitFor(() -> "CLOSED".equals(status(a[0])));
        assertEquals("CLOSED", status(a[0]));

        tap(row(list, b[0]));
        ActivityController<HasPaidDetailAct> c = open(orders, HasPaidDetailAct.class);
        TextView action = c.get().findViewById(R.id.btn_submit);
        // The button's label arrives with the order detail, so the wait ensures the tap hits 取消订单.
        LoginWithMobileActTest.waitFor(() -> "取消订单".equals(action.getText().toString()));
        assertTrue(goodsShown(c.get(), R.id.rv_goods));
        tap(action);
        // The refund is confirmed through the AlertDialog's positive button.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LoginWithMobileActTest.waitFor(() -> c.get().isFinishing());
        assertEquals("订单已取消,款项将原路退回!", ShadowToast.getTextOfLatestToast());
        assertEquals("CLOSED", status(b[0]));
        c.pause().stop().destroy();
    }

    @Test
    public void shippedOrderIsReceivedAndReviewedWithAPhoto() throws Exception {
        String[] o = order("G004", "WECHAT");
        TestServer.get().markPaid(o[0]);
        TestServer.get().markShipped(o[0]);
        MyOrderAct orders = openOrders(b -> b.orderReceiveCount);
        tap(row(list(orders, 2), o[0]));
        ActivityController<SendDetailAct> c = open(orders, SendDetailAct.class);
        SendDetailAct page = c.get();
        // slot_21 is the page's action button; the tap waits until it reads 确认收货 and the goods
        // list has rows.
        TextView action = page.findViewById(R.id.slot_21);
        LoginWithMobileActTest.waitFor(() -> "确认收货".equals(action.getText().toString()) && goodsShown(page, R.id.delivery_switch_view));
        assertTrue(goodsShown(page, R.id.delivery_switch_view));
        String shown = GoodsDetailActTest.texts(page);   // each value under its label, the copy under the number
        assertTrue(shown, shown.contains("实付款|￥") && shown.contains("订单编号|" + o[0] + "|复制|创建时间|"));
        tap(action);
        Dialog review = ShadowDialog.getLatestDialog();

        // the photo strip's add button, the album, and one photo picked there
        RecyclerView strip = review.findViewById(R.id.imagesRecyclerView);
        // The dialog's strip is measured and laid out by hand at 1080 by 400 px so that getChildAt
        // finds its cells.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, 400);
        tap(strip.getChildAt(0).findViewById(R.id.slot_2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The recorded picker intent is reused below as the request that the picked photo answers.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // A real 64 by 48 JPEG is written to the app's files directory so that the upload has a
        // file to send.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tea.jpg");
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MaltMediaMO photo = new MaltMediaMO();
        photo.path = f.getAbsolutePath();
        // PictureSelector.putIntentResult packs the one photo into the result intent that the page
        // receives.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(photo)));
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, 400);
        View cell = strip.getChildAt(0);   // the photo lies on its cell, the add button beside it
        // After the pick, the strip holds 2 children: the photo's cell and the add button, with
        // the cell's slot_2 and slot_1 aligned at the top.
        assertTrue(strip.getChildCount() == 2 && cell.findViewById(R.id.slot_2).getTop() == cell.findViewById(R.id.slot_1).getTop());

        ((EditText) review.findViewById(R.id.et_content)).setText("茶具温润，做工细");
        Robolectric.buildService(TaskIntentService.class).create().destroy();   // one an earlier test left running
        // tv_done submits the receipt and the review together.
        tap(review.findViewById(R.id.tv_done));
        // the upload runs in the service the app starts
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records started services, so the recorded intent is used to build
        // TaskIntentService and run its command by hand.
        assertEquals(TaskIntentService.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<TaskIntentService> service =
                Robolectric.buildService(TaskIntentService.class, started).create().startCommand(0, 1);
        // The wait is repeated up to three times while the service's upload and the confirm
        // complete.
        for (int i = 0; i < 3 && !page.isFinishing(); i++) LoginWithMobileActTest.waitFor(page::isFinishing);
        service.destroy();
        assertTrue(ShadowToast.getTextOfLatestToast(), page.isFinishing());
        assertEquals("COMPLETED", status(o[0]));
        // The item's reviews are fetched with a plain GET from the server's review endpoint.
        String reviews = new String(new java.net.URL(TestServer.get().baseUrl().replaceAll("/+$", "")
                + "/v2/content/review/getByItemId?itemId=G004").openStream().readAllBytes(), "UTF-8");
        // The pattern requires the review's content followed, in the same object, by exactly one
        // .jpg picUrl under user_upload.
        assertTrue(reviews, Pattern.compile("\"content\":\"茶具温润，做工细\"[^}]*\"picUrls\":\\[\"http[^\"]+/user_upload/[^\"]+\\.jpg\"\\]").matcher(reviews).find());
        c.pause().stop().destroy();
    }

    @Test
    public void completedOrderShowsItsLogistics() throws Exception {
        String[] o = order("G003", "WECHAT");
        TestServer.get().markPaid(o[0]);
        TestServer.get().markShipped(o[0]);
        // The delivery confirm posted through the API moves the shipped order to completed without
        // any UI.
        call("/v2/order/delivery/confirm", "{\"id\":\"" + o[0] + "\"}");
        MyOrderAct orders = openOrders(b -> b.orderDoneLayout);
        tap(row(list(orders, 3), o[0]));
        ActivityController<SendDetailAct> c = open(orders, SendDetailAct.class);
        // The shipped page's text contains 快递单号：SF once the order detail has loaded.
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(c.get()).contains("快递单号：SF"));
        // delivery_contact_phone_button on this page starts CompletedDetailAct.
        tap(c.get().findViewById(R.id.delivery_contact_phone_button));
        ActivityController<CompletedDetailAct> done = open(c.get(), CompletedDetailAct.class);
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(done.get()).contains("已签收，感谢使用"));
        // The first RecyclerView found in the decor view is taken as the tracking list.
        RecyclerView track = find(done.get().getWindow().getDecorView(), RecyclerView.class);
        assertTrue(GoodsDetailActTest.texts(done.get()), GoodsDetailActTest.texts(track).contains("已签收，感谢使用"));   // the newest step first
        // row() scrolls down to the older step and fails if it never appears.
        row(track, "商家已发货，快件已揽收");   // the older step, below the newest
        done.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
