/*
 * Robolectric tests of the My tab on the main screen and the pages it opens. They cover the
 * entries that start activities, the order counts and cart badge, copying the member id, the
 * avatar upload, and adding, defaulting and deleting an address. logIn logs member M10001 in
 * through MemberApi and stores the user in UserSession; every test here calls it first, and
 * MessagesTest reuses it. openMyTab and tap drive the tab as a user would, rowOf and texts read
 * back what the lists show, and pastRepeatGuard resets a static click guard whose state carries
 * over between tests. Server state such as the avatar and the addresses is checked by reading it
 * back through the same APIs.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;

import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import java.util.HashMap;
import java.util.Map;

/** The My tab from the main screen, and the address list it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** Logs M10001 in through the stand-in server, as the login screen does. */
    public static void logIn() throws Exception {
        String phone = "13800000001";
        // Called first so TestServer is in place before any API service is created.
        TestServer.get();
        MemberApi api = ServiceHolder.getInstance().create(MemberApi.class);
        Map<String, Object> ask = new HashMap<>();
        ask.put("phone", phone);
        // Asks the server to issue a code for the phone; the code is then read back from
        // TestServer, not from a message.
        api.sendLoginVerifyCode(RequestBodies.toJsonBody(ask)).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("verifyCode", TestServer.get().verifyCode(phone));
        // blockingFirst makes each request synchronous on the test thread.
        LoginInfoRsp rsp = api.loginWithPhoneVerify(RequestBodies.toJsonBody(login)).blockingFirst();
        UserInfo user = rsp.userInfo;
        // The token arrives beside the user info and is copied onto the user, so the session
        // stores both together.
        user.token = rsp.token;
        user.hasSprog = "N";
        UserSession.setUser(user);
    }

    /**
     * Checks the shown nickname and that each entry on the tab starts the page it names.
     */
    @Test
    public void myTabShowsTheUserAndOpensItsPages() throws Exception {
        logIn();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same steps as MessagesTest.fromMyTab, up to the click.
        act.selectTab(3);
        MyFragment my = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        final MyFragment frg = my;
        LoginWithMobileActTest.waitFor(() -> frg.getView() != null);
        // Drains starts made while the main screen came up, so each intent read in the loop
        // belongs to its own tap.
        while (shadowOf(act).getNextStartedActivity() != null) { }
        com.norvador.sjhw.binding2.MyFragmentBinding b = androidx.databinding.DataBindingUtil.getBinding(frg.getView());
        // Equality alone would pass if both names were empty, which is why the length check
        // follows.
        assertEquals(UserSession.getNickName(), b.nickText.getText().toString());
        assertTrue(b.nickText.getText().length() > 0);

        // a tap on each entry's word opens what it names; an order word opens the orders at its tab
        String[][] entries = {{"消息", "MyMessageAct"}, {"设置", "SettingAct"}, {"待付款", "MyOrderAct", "0"}, {"待发货", "MyOrderAct", "1"},
                {"待收货", "MyOrderAct", "2"}, {"已完成", "MyOrderAct", "3"}, {"我的关注", "ConcernListAct"}, {"优惠券", "MyCouponAct"},
                {"收货地址", "AddressListAct"}, {"我的收藏", "MyCollectionAct"}, {"我的动态", "TopicAct"}, {"签到", "SignAct"},
                {"积分商城", "PointsMallAct"}, {"购物车", "ShopCartAct"}, {"联系客服", "ContactService"}, {"帮助中心", "WebViewAct"}};
        // Each entry is a label, the simple class name it must start and, for order entries, the
        // expected order_type; the label's view is found by its text and tapped through the page's
        // touch dispatch.
        for (String[] e : entries) {
            tap(frg.getView(), com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.find(frg.getView(), e[0]));
            Intent opened = shadowOf(act).getNextStartedActivity();
            // Matching endsWith with a leading dot checks the whole simple class name, so a name
            // that only ends with the expected one does not pass.
            assertTrue(e[0] + " opened " + opened, opened != null && opened.getComponent().getClassName().endsWith("." + e[1]));
            // Order entries expect order_type 0 to 3; a missing extra yields -1, which fails the
            // check.
            if (e.length > 2) assertEquals(e[0], Integer.parseInt(e[2]), opened.getIntExtra("order_type", -1));
        }
        // Tapping the nickname itself opens the nickname editor.
        b.nickText.performClick();
        assertEquals(com.norvador.sjhw.briefing.ui.user.MangerNickAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that the address list shows the seeded address, keeps its row count across a reload,
     * and returns the tapped address as its result.
     */
    @Test
    public void addressListShowsTheSeededAddressAndReturnsItForResult() throws Exception {
        logIn();
        // With forResult set, tapping a row is expected to finish the screen with that address as
        // the result.
        Intent intent = new Intent().putExtra("forResult", true);
        AddressListAct act = Robolectric.buildActivity(AddressListAct.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        // The adapter can still be null before the first load, so both parts are checked.
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getHeight() > 0); // the list has room on the screen
        // An exact 1080 by 1920 layout creates the row views so the first row can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(list.getChildCount() - 1 > 0 ? 0 : 0);
        assertTrue(texts(row).contains("王小明"));
        // a pull to refresh replaces the rows instead of adding the same address again
        int rows = list.getAdapter().getItemCount();
        act.getSupportFragmentManager().getFragments().get(0).getClass();
        ((AddressListFrg) act.getSupportFragmentManager().getFragments().get(0)).loadData();
        LoginWithMobileActTest.waitFor(() -> false);
        assertEquals(rows, list.getAdapter().getItemCount());
        // for a result, tapping the row returns that address
        row.performClick();
        // The row tap finishes the activity and puts the address in the result intent under the
        // key address.
        assertTrue(act.isFinishing());
        assertEquals("AD0001", ((com.lornelio.malt.api.model.AddressInfo) shadowOf(act).getResultIntent().getSerializableExtra("address")).uuid);
    }

    /** A finger's tap on the middle of the view, given to the page that holds it. */
    static void tap(View page, View v) {
        // p holds the page's window position and at holds the target's; their difference is the
        // target's offset inside the page.
        int[] p = new int[2], at = new int[2];
        page.getLocationInWindow(p);
        v.getLocationInWindow(at);
        // Example: page at (0, 200), view at (40, 500) sized 100 by 60 gives x = 40 + 50 = 90 and
        // y = 300 + 30 = 330 in page coordinates.
        float x = at[0] - p[0] + v.getWidth() / 2f, y = at[1] - p[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and UP at the same point go through the page's dispatchTouchEvent, so the view tree
        // picks the handler as it would for a finger, unlike performClick on a chosen view.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // A View runs its click by posting it from ACTION_UP, so the main looper is idled for the
        // click to happen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The My tab of a new main screen, once its view exists; earlier starts are drained. */
    static MyFragment openMyTab(MainActivity act) throws Exception {
        // Same steps as MessagesTest.fromMyTab, but it returns the fragment so callers can read
        // its binding and fields.
        act.selectTab(3);
        MyFragment my = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        final MyFragment frg = my;
        LoginWithMobileActTest.waitFor(() -> frg.getView() != null);
        while (shadowOf(act).getNextStartedActivity() != null) { }
        return frg;
    }

    /**
     * Checks the order counts and cart badge against server and session data, and that tapping the
     * member id copies it without opening a page.
     */
    @Test
    public void myTabShowsOrderCountsAndCartBadgeAndCopiesTheId() throws Exception {
        logIn();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // two goods put in the cart from their pages (GoodsDetailFrg keeps their ids on the user)
        UserSession.getUser().cartGoodsIds = new java.util.ArrayList<>(java.util.Arrays.asList("G001", "G003"));
        // The cart ids are set on the session user before the tab opens.
        MyFragment frg = openMyTab(act);
        com.norvador.sjhw.binding2.MyFragmentBinding b = androidx.databinding.DataBindingUtil.getBinding(frg.getView());
        // The expected counts come from the same order summary call, made directly.
        com.lornelio.malt.api.model.OrderNumInfoRsp sum = ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.OrderApi.class).getOrderSummary().blockingFirst();
        // Waits until the unpaid count is filled, then checks it together with the to-receive
        // count.
        LoginWithMobileActTest.waitFor(() -> b.orderUnpaidCount.getText().length() > 0);
        assertEquals(String.valueOf(sum.sumWaitPay), b.orderUnpaidCount.getText().toString());
        assertEquals(String.valueOf(sum.sumWaitSigned), b.orderReceiveCount.getText().toString());
        // Advances the main looper by 100 ms so work posted with a short delay runs before the
        // badge is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The two cart ids set above give a badge text of 2, and the badge is visible.
        assertEquals("2", b.customerServiceButton.getText().toString());
        assertEquals(View.VISIBLE, b.customerServiceButton.getVisibility());

        b.userIdText.performClick();
        // Runs the click's posted work, including its toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) act.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("M10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(act).getNextStartedActivity()); // the copy opens nothing
    }

    /**
     * Checks that a picked avatar is uploaded and saved in the session and on the server, and that
     * another screen's finished upload saves nothing.
     */
    @Test
    public void avatarIsUploadedAndSavedOnlyAfterItsOwnUpload() throws Exception {
        logIn();
        MemberApi api = ServiceHolder.getInstance().create(MemberApi.class);
        // The avatar before the test, used to show it changed and later to restore it on the
        // server.
        String before = UserSession.getUser().avatar;
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment frg = openMyTab(act);
        com.norvador.sjhw.binding2.MyFragmentBinding b = androidx.databinding.DataBindingUtil.getBinding(frg.getView());
        // The avatar tap opens a choice dialog; item 1 starts the picture picker for a result, as
        // checked below.
        b.avatarImage.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the picker returns one cropped picture
        java.io.File file = new java.io.File(act.getFilesDir(), "avatar.jpg");
        // A real 32 by 32 JPEG is written so the upload has a readable file.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.lornelio.malt.api.model.MaltMediaMO photo = new com.lornelio.malt.api.model.MaltMediaMO();
        // path and cutPath both point at the file, as for a cropped picture.
        photo.path = photo.cutPath = file.getAbsolutePath();
        photo.type = com.lornelio.malt.api.model.FeedType.IMAGE.code;
        // Delivers the picker's result to the activity with the request's own intent, as if the
        // picker had returned.
        shadowOf(act).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(java.util.Collections.singletonList(photo)));
        // Handling the result starts TaskIntentService; Robolectric only records the start, so the
        // service is built from that intent and started here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.android.controller.ServiceController<com.norvador.sjhw.briefing.tasks.TaskIntentService> sc =
                Robolectric.buildService(com.norvador.sjhw.briefing.tasks.TaskIntentService.class, service).create().startCommand(0, 1);
        // Done once the selected media has a URL and the fragment's uploading flag is off.
        LoginWithMobileActTest.waitFor(() -> frg.selectedMedia.get(0).hasUrl() && !frg.uploading);
        sc.destroy();
        String url = frg.selectedMedia.get(0).getUrl();
        // The new URL must differ from the old one and be saved both in the session and on the
        // server.
        assertTrue(url, !url.equals(before));
        assertEquals(url, UserSession.getUser().avatar);
        assertEquals(url, api.getMemberInfoByNo("M10001").blockingFirst().model.avatar);

        // another screen's upload finishing (a published feed) saves no avatar and is left for that screen
        api.modifyAvatar(before).blockingFirst();
        // Posts a sticky TextRange event the tab is not waiting for, as if another screen's upload
        // had finished.
        com.norvador.sjhw.model.TextRange done = new com.norvador.sjhw.model.TextRange(8888, 100, 100);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(done);
        LoginWithMobileActTest.waitFor(() -> false);
        // The server's avatar is still the old one, so the tab saved nothing.
        assertEquals(before, api.getMemberInfoByNo("M10001").blockingFirst().model.avatar);
        // Identity check: the same sticky event is still held, so the tab did not consume it.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(com.norvador.sjhw.model.TextRange.class) == done);
        // Removed here because sticky events stay on the default EventBus and would reach later
        // tests.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(done);
    }

    /**
     * Checks that an address is added with a picked region, made the default, and deleted again.
     */
    @Test
    public void addressIsAddedWithAPickedRegionMadeDefaultAndDeleted() throws Exception {
        logIn();
        AddressListAct list = Robolectric.buildActivity(AddressListAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        LoginWithMobileActTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // The data count before adding, which is also the index where the new address is expected.
        int before = ((AddressListFrg) list.getSupportFragmentManager().getFragments().get(0)).adapter.getDataCount();
        // Resets the click guard before each click that must register.
        pastRepeatGuard();
        list.findViewById(R.id.tv_action).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddressUpdateAct.class.getName(), add.intent.getComponent().getClassName());

        // The form is built from the intent the list started for a result.
        AddressUpdateAct form = Robolectric.buildActivity(AddressUpdateAct.class, add.intent).setup().get();
        com.norvador.sjhw.binding2.AbstractSettingsBinding f = MyPagesTest.binding(form);
        assertTrue(!f.defaultSwitch.isChecked()); // the list already has an address
        f.receiverInput.setText("李雷");
        f.phoneInput.setText("13900000009");
        f.emailInput.setText("科技园1栋");
        pastRepeatGuard();
        f.saveButton.performClick();
        // Saving without a region is refused with this toast, and the form stays open.
        assertEquals("请选择所在地区", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        f.locationText.performClick(); // the picker waits for the regions read in the background
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirms the picker's first selection, which fills the region text.
        com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", f.locationText.getText().toString());
        pastRepeatGuard();
        f.saveButton.performClick();
        // A complete form saves and finishes with RESULT_OK.
        LoginWithMobileActTest.waitFor(form::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Hands the form's result back to the list as the framework would; the data is null, so
        // the new address can only come from a reload.
        shadowOf(list).receiveResult(add.intent, android.app.Activity.RESULT_OK, null);
        AddressListFrg frg = (AddressListFrg) list.getSupportFragmentManager().getFragments().get(0);
        // One more address than before, found at index before, which is the last one.
        LoginWithMobileActTest.waitFor(() -> frg.adapter.getDataCount() == before + 1);
        assertEquals(before + 1, frg.adapter.getDataCount());
        com.lornelio.malt.api.model.AddressInfo added = frg.adapter.getItems().get(before).address;
        assertEquals("李雷", added.receiver);
        // region keeps only the district part of the picked text.
        assertEquals("东城区", added.region);
        // Not the default, because the switch was off.
        assertEquals("NO", added.defaultAddress);

        // make it the default, then delete it: the seeded address is the default again
        View row = rowOf(rows, before);
        // slot_6 on the new row makes it the default, and the seeded first address loses that
        // status.
        row.findViewById(R.id.slot_6).performClick();
        LoginWithMobileActTest.waitFor(() -> "YES".equals(added.defaultAddress));
        assertEquals("YES", added.defaultAddress);
        assertEquals("NO", frg.adapter.getItems().get(0).address.defaultAddress);
        // slot_5 asks to delete the row; the dialog's positive button confirms it.
        rowOf(rows, before).findViewById(R.id.slot_5).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the row is deleted, the default moves back to the first address.
        LoginWithMobileActTest.waitFor(() -> frg.adapter.getDataCount() == before && "YES".equals(frg.adapter.getItems().get(0).address.defaultAddress));
        assertEquals(before, frg.adapter.getDataCount());
        assertEquals("YES", frg.adapter.getItems().get(0).address.defaultAddress);
    }

    /** Lets the next tap count: the double-tap guard keeps its last tap across tests, whose clocks start again. */
    static void pastRepeatGuard() throws Exception {
        // The field is read by reflection because it is not accessible from here; it is static, so
        // it keeps its value between tests.
        java.lang.reflect.Field last = com.solnorio.android.library.webase.util.RepeatClickGuard.class.getDeclaredField("lastAccepted");
        last.setAccessible(true);
        // Sets lastAccepted to minus MIN_INTERVAL_MS, so a clock reading of 0 or more is at least
        // the interval after it; if the interval were 500, a time of 0 gives 0 - (-500) = 500.
        last.setLong(null, -com.solnorio.android.library.webase.util.RepeatClickGuard.MIN_INTERVAL_MS);
    }

    /** The row view of the data item at index (after laying the list out). */
    static View rowOf(RecyclerView list, int index) {
        // Laid out at 1080 by 4000 so the holder exists; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        com.lorrivex.sunflower.view.LoadMoreAdapter<?> a = (com.lorrivex.sunflower.view.LoadMoreAdapter<?>) list.getAdapter();
        // Adapter positions count headers and data indexes do not: one header and index 2 give
        // position 3.
        return list.findViewHolderForAdapterPosition(a.getHeaderCount() + index).itemView;
    }

    /**
     * Walks the views depth first and appends each TextView's text followed by a bar, so a row
     * showing A and B gives "A|B|"; tests check the result with contains.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
