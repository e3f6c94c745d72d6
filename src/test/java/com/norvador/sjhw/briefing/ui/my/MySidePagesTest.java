/*
 * Drives five My-area screens directly with Robolectric against the test server: invitation codes
 * with copy and share, want-to-buy posts, sales performance with its date picker, About, and the
 * test page that opens a web view. Login, binding access and looper idling come from the other
 * tests' helpers. adapterOf reads the performance screen's private adapter. wheels collects a
 * dialog's NumberPickers, and turn moves one the way a scroll does. call posts raw JSON to the
 * server with the user's token.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.home.FeedIndexActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.user.UserSession;

/** Pages of the My area that nothing in the app opens yet (README): invitation codes, want-to-buy posts, sales performance, About and the test page. */
@RunWith(RobolectricTestRunner.class)
public class MySidePagesTest {

    @Test
    public void invitationCodesAreListedOnceAndCopiedAndShared() throws Exception {
        MyFragmentTest.logIn();
        InvitationCodeListAct act = Robolectric.buildActivity(InvitationCodeListAct.class).setup().get();
        InvitationCodeListFrg frg = (InvitationCodeListFrg) act.getSupportFragmentManager().getFragments().get(0);
        // Waits for at least four rows, then idles so any late answer is applied; the exact count
        // of four shows that nothing was added twice.
        LoginWithMobileActTest.waitFor(() -> frg.adapter.getDataCount() >= 4);
        ExpertListActTest.idle(); // every load of the first show has answered
        // the unused codes under their heading, then the activated ones under theirs
        assertEquals(4, frg.adapter.getDataCount());
        TopicActTest.pullToRefresh((SmartRefreshLayout) frg.refreshLayout);
        ExpertListActTest.idle();
        assertEquals(4, frg.adapter.getDataCount());
        // Row 1 is the first code, with its heading at row 0.
        assertEquals("JY8K2Q", frg.adapter.getItems().get(1).invitation.code);

        // slot_8 copies the row's code to the clipboard, and slot_7 opens the share dialog that
        // shows it.
        MyFragmentTest.rowOf(frg.recyclerView, 1).findViewById(R.id.slot_8).performClick();
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JY8K2Q", clip.getPrimaryClip().getItemAt(0).getText().toString());
        MyFragmentTest.rowOf(frg.recyclerView, 1).findViewById(R.id.slot_7).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("JY8K2Q", ((TextView) share.findViewById(R.id.tv_credit_reward)).getText().toString());
        share.findViewById(R.id.tv_confirm_h).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void wantToBuyPostIsSentAsTheUserAndListed() throws Exception {
        MyFragmentTest.logIn();
        WantBuyListAct act = Robolectric.buildActivity(WantBuyListAct.class).setup().get();
        WantBuyListFrg frg = (WantBuyListFrg) act.getSupportFragmentManager().getFragments().get(0);
        ExpertListActTest.idle();
        int before = frg.adapter.getDataCount();
        MyFragmentTest.pastRepeatGuard();
        act.findViewById(R.id.tvNewCount).performClick();
        // The form is started for a result; the test builds it from the captured intent and later
        // hands the result back itself.
        ShadowActivity.IntentForResult post = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(WantBuyUpdateAct.class.getName(), post.intent.getComponent().getClassName());

        WantBuyUpdateAct form = Robolectric.buildActivity(WantBuyUpdateAct.class, post.intent).setup().get();
        com.norvador.sjhw.binding2.FormBinding f = MyPagesTest.binding(form);
        f.firstInput.setText("杏花村");
        f.thirdInput.setText("老白汾");
        f.secondInput.setText("求购2010年的老白汾两瓶");
        MyFragmentTest.pastRepeatGuard();
        f.messageView.performClick();
        LoginWithMobileActTest.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Delivering RESULT_OK to the list triggers its reload, after which the new post is row 0
        // and carries the user's id and nickname.
        shadowOf(act).receiveResult(post.intent, Activity.RESULT_OK, null);
        LoginWithMobileActTest.waitFor(() -> frg.adapter.getDataCount() == before + 1);
        assertEquals(before + 1, frg.adapter.getDataCount());
        com.lornelio.malt.api.model.WantBuyInfo mine = frg.adapter.getItems().get(0).wantBuy;
        assertEquals("M10001", mine.senderId);
        assertEquals(UserSession.getNickName(), mine.senderNick);
        assertEquals("杏花村", mine.brand);
        // leave the messages as they were
        java.util.Map<String, Object> del = new java.util.HashMap<>();
        del.put("uuids", java.util.Collections.singletonList(mine.uuid));
        com.solnorio.android.retrofit.ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.MemberApi.class)
                .deleteUserMessage(com.solnorio.android.retrofit.RequestBodies.toJsonBody(del)).blockingFirst();
    }

    @Test
    public void salesPerformanceCountsTheDaysPaidOrdersOfTheChosenRange() throws Exception {
        // a customer pays for a bottle of the shop M10002 runs
        MyFragmentTest.logIn();
        String rsp = call("/v2/order", "{\"orderItemDetail\":{\"G001\":1},\"payType\":\"WECHAT\",\"userContactName\":\"王小明\","
                + "\"userContactPhone\":\"13800000001\",\"address\":{\"address\":\"东城区王府井大街1号\"}}");
        // The order number is taken from the raw JSON response and then marked paid on the server.
        java.util.regex.Matcher no = java.util.regex.Pattern.compile("\"orderNo\":\"([^\"]+)\"").matcher(rsp);
        assertTrue(rsp, no.find());
        TestServer.get().markPaid(no.group(1));

        // Switches the session to another user, whose performance page is opened.
        FeedIndexActTest.logIn("13800000002");
        MyPerformanceAct act = Robolectric.buildActivity(MyPerformanceAct.class).setup().get();
        com.norvador.sjhw.binding2.MyPerformanceBinding b = MyPagesTest.binding(act);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        ExpertListActTest.idle();
        // the last seven days up to yesterday: nothing was paid then
        assertEquals(0, adapterOf(act).getDataCount());

        b.endDateView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        Calendar now = Calendar.getInstance();
        // wheels returns the pickers in view order, and index 1 is the month shown as 1 to 12, so
        // Calendar's zero-based MONTH gets 1 added (0 becomes 1). Index 2 is the day.
        turn(wheels.get(1), now.get(Calendar.MONTH) + 1);
        turn(wheels.get(2), now.get(Calendar.DAY_OF_MONTH));
        // Confirming sets the end date to today, so the query range now includes the order paid
        // above.
        ExpertListActTest.find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals(today, b.endDateView.getText().toString());
        b.queryButton.performClick();
        LoginWithMobileActTest.waitFor(() -> adapterOf(act).getDataCount() > 0);
        assertEquals(1, adapterOf(act).getDataCount());
        com.lornelio.malt.api.model.PerformanceInfo day = adapterOf(act).getItems().get(0).performanceInfo;
        assertEquals(today, day.date);
        android.view.ViewGroup row = (android.view.ViewGroup) MyFragmentTest.rowOf(b.recyclerView, 0);
        // Every column of the first row must have been laid out with a nonzero width.
        for (int i = 0; i < row.getChildCount(); i++) assertTrue("column " + i, row.getChildAt(i).getWidth() > 0);
        // At least one, not exactly one, so that other paid orders of the same day do not fail the
        // test.
        assertTrue(day.availableOrderCount >= 1);
    }

    @Test
    public void aboutShowsTheVersionAndTheTestPageGoesBack() throws Exception {
        AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
        com.norvador.sjhw.binding2.ArticleHeaderBinding a = MyPagesTest.binding(about);
        // executePendingBindings applies the bound values at once, so the title can be read
        // without waiting for a frame.
        a.executePendingBindings();
        assertTrue(a.titleView.getText().toString(), a.titleView.getText().toString().contains("版本 1.0.4"));
        a.backIcon.performClick();
        assertTrue(about.isFinishing());

        TestAppAct test = Robolectric.buildActivity(TestAppAct.class).setup().get();
        com.norvador.sjhw.binding2.TestAppBinding t = MyPagesTest.binding(test);
        t.webUrlInput.setText("example.org/page");
        t.webViewButton.performClick();
        Intent web = shadowOf(test).getNextStartedActivity();
        assertTrue(web != null && String.valueOf(web.getExtras()).contains("http://example.org/page"));
        t.backButton.performClick();
        assertTrue(test.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static com.lorrivex.sunflower.view.LoadMoreAdapter<com.norvador.sjhw.adapter.item.PerformanceItem> adapterOf(MyPerformanceAct act) {
        try {
            return (com.lorrivex.sunflower.view.LoadMoreAdapter<com.norvador.sjhw.adapter.item.PerformanceItem>) MyPagesTest.getField(act, "adapter");
        } catch (Exception e) {
            // Wrapping the checked exception lets adapterOf be called inside waitFor lambdas,
            // because BooleanSupplier cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static void wheels(android.view.View v, java.util.List<NumberPicker> out) {
        // Depth-first search in child order; a picker's own children are not searched.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) wheels(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** Turns a wheel as a user's scroll does (setValue alone tells no listener). */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        int old = wheel.getValue();
        wheel.setValue(value);
        java.lang.reflect.Field l = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        l.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) l.get(wheel)).onValueChange(wheel, old, value);
    }

    private static String call(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                TestServer.get().baseUrl().replaceAll("/+$", "") + path).openConnection();
        // With output enabled, HttpURLConnection sends a body and uses POST instead of GET.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", UserSession.getUser().token);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // Reading the input stream sends the request and returns the body; an error status throws
        // IOException here instead of returning text.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
