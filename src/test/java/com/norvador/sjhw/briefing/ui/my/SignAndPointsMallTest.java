/*
 * Robolectric tests of daily sign-in and of the points mall's whole gift flow. Each test logs a
 * member in, optionally seeds the TestServer's sign-in records through addSign, and opens SignAct
 * from the intent the My tab starts. It then reads the page through its data binding: streak
 * counts the week strip's reached days, marked looks for a date among the calendar's selected
 * dates, and signIn taps the button and returns the reward text from the dialog. The mall test
 * moves from page to page by building each activity from the intent its predecessor recorded. An
 * @After hook clears AnimationUtils' thread-local clock state between tests.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.binding2.GiftAddressBindingBase;
import com.norvador.sjhw.binding2.OrderDetailBindingBase2;
import com.norvador.sjhw.binding2.SignInBindingBase;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.home.FeedIndexActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.order.SettlementPageActTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import app.user.UserSession;

/** Daily sign-in's streak and calendar; the points mall: a gift's page, exchange, records, the gift order and its logistics. */
@RunWith(RobolectricTestRunner.class)
public class SignAndPointsMallTest {

    /** Days of the week strip shown as reached. */
    static int streak(SignInBindingBase b) {
        // Counts the seven day icons whose drawable Robolectric reports as created from
        // ic_sign_day_done, so the result lies between 0 and 7; for example, six done icons and
        // one other give 6.
        int n = 0;
        for (ImageView day : new ImageView[]{b.day1, b.day2, b.day3, b.day4, b.day5, b.day6, b.day7})
            if (shadowOf(day.getDrawable()).getCreatedFromResId() == R.drawable.ic_sign_day_done) n++;
        return n;
    }

    /** Signs in on the sign-in page opened from the My tab; returns the reward the dialog tells. */
    static String signIn(SignAct act, SignInBindingBase b) throws Exception {
        b.signInButton.performClick();
        // The wait requires the latest dialog to be showing, not merely to exist, before its
        // tv_reward text is read.
        LoginWithMobileActTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward)).getText().toString();
    }

    /** The exchange's result dialog is up. */
    static boolean resultShown() {
        // Checking for dialog_message tells the exchange result dialog apart from any other dialog
        // that may be latest.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null;
    }

    static SignAct openSignIn() throws Exception {
        // MessagesTest.fromMyTab taps the My tab's signView and yields the intent that tap
        // recorded.
        Intent open = MessagesTest.fromMyTab(b -> b.signView);
        SignAct act = Robolectric.buildActivity(SignAct.class, open).setup().get();
        // The condition never holds, so the wait runs its full length and the page's loads
        // complete before the caller reads it.
        LoginWithMobileActTest.waitFor(() -> false);
        return act;
    }

    static boolean marked(SignAct act, Calendar day) throws Exception {
        // Only YEAR and DAY_OF_YEAR are compared, so the time of day does not matter: today at
        // 15:00 matches a selected date held at midnight of the same day.
        for (Calendar c : ((SignInBindingBase) MyPagesTest.binding(act)).calendarView.getSelectedDates())
            if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) return true;
        return false;
    }

    /**
     * The host's main thread outlives a test: the animation clock it keeps (AnimationUtils) would stay at
     * the date set below, and a later test's smooth scroll (the goods tab's) would never end.
     */
    @After
    public void animationClockBack() {
        ((ThreadLocal<?>) ReflectionHelpers.getStaticField(android.view.animation.AnimationUtils.class, "sAnimationState")).remove();
    }

    @Test
    public void aSixDayStreakGoesOnToTheSeventhDayWithItsBonusAndMarksTheCalendar() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the framework's "today" (DateUtils) is the server's
        FeedIndexActTest.logIn("13800000071");
        // The server is seeded so that the page opens with six days reached, as the next assert
        // checks.
        TestServer.get().addSign(UserSession.getUserId(), 1, 6);
        SignAct act = openSignIn();
        SignInBindingBase b = MyPagesTest.binding(act);
        assertEquals(6, streak(b));
        Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The calendar shows only the current month, so yesterday can be marked only when it falls
        // in that month; on the 1st, yesterday belongs to the previous month and false is
        // expected.
        boolean sameMonth = today.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH);
        assertEquals(sameMonth, marked(act, yesterday));
        assertTrue(!marked(act, today));

        // Signing in on the seventh day shows 25 points in the dialog.
        assertTrue(signIn(act, b).startsWith("恭喜获得25个积分"));
        // Tapping iv_sign in the dialog dismisses it; the full-length wait that follows lets the
        // page refresh its strip and calendar.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sign).performClick();
        LoginWithMobileActTest.waitFor(() -> false);
        assertEquals(7, streak(b));
        assertTrue(marked(act, today));

        // opened again, the page shows today signed, with the same streak
        SignAct again = openSignIn();
        // The second SignAct is a fresh instance, so its streak, today's mark and its pointsText
        // all come from the server's state after the sign-in.
        assertEquals(7, streak(MyPagesTest.binding(again)));
        assertTrue(marked(again, today));
        // The balance reads "25", the same number the reward dialog named.
        assertEquals("25", ((SignInBindingBase) MyPagesTest.binding(again)).pointsText.getText().toString());
    }

    /** A member who signed in on the 1st, earlier in the day than the page is opened, sees that day marked. */
    @Test
    public void aSignInOnTheFirstOfTheMonthIsMarked() throws Exception {
        FeedIndexActTest.logIn("13800000073");
        Calendar first = Calendar.getInstance();
        // The second argument is computed before first is moved; on the 15th, for example, 14 is
        // passed, and first is then set to the 1st of the current month.
        TestServer.get().addSign(UserSession.getUserId(), first.get(Calendar.DAY_OF_MONTH) - 1, 1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        SignAct act = openSignIn();
        assertTrue(marked(act, first));
    }

    @Test
    public void aFinishedSevenDayStreakStartsOver() throws Exception {
        FeedIndexActTest.logIn("13800000072");
        // Once a full seven-day record is seeded, the strip shows 0 days reached, and the next
        // sign-in earns 5 points and shows 1 day.
        TestServer.get().addSign(UserSession.getUserId(), 1, 7);
        SignAct act = openSignIn();
        SignInBindingBase b = MyPagesTest.binding(act);
        assertEquals(0, streak(b));
        assertTrue(signIn(act, b).startsWith("恭喜获得5个积分"));
        assertEquals(1, streak(b));

        // the mall from here: a member with no address is asked to pick one on 兑换
        SettlementPageActTest.freshClicks();
        b.pointsMallButton.performClick();
        // The mall is built from the intent the pointsMallButton tap recorded on the sign-in page.
        PointsMallAct mall = Robolectric.buildActivity(PointsMallAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        RecyclerView gifts = mall.findViewById(R.id.recycler_view);
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(MessagesTest.laidOut(gifts)).contains("定制酒盅一对"));
        // The row's exchangeView opens PointsChangeAct directly from the grid, without going
        // through the gift's page.
        MessagesTest.tap(MessagesTest.row(MessagesTest.laidOut(gifts), "定制酒盅一对").findViewById(R.id.exchangeView));
        PointsChangeAct change = Robolectric.buildActivity(PointsChangeAct.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        GiftAddressBindingBase cb = MyPagesTest.binding(change);
        com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.idle(); // the default address asked for
        // A visible hintView means no default address came back for this member.
        assertEquals(android.view.View.VISIBLE, cb.hintView.getVisibility());
        MessagesTest.tap(cb.hintView); // the prompt to pick one opens the list too
        assertEquals(AddressListAct.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes the recorded intents in order, so each assert reads the
        // intent of the tap just before it: first the hint, then the exchange button.
        cb.exchangeButton.performClick();
        assertEquals(AddressListAct.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGiftIsExchangedAndItsOrderFollowedToTheLogistics() throws Exception {
        MyFragmentTest.logIn();
        SettlementPageActTest.freshClicks(); // taps in the other tests may be just before
        // The mall entry on the My tab must start PointsMallAct, which the next assert checks
        // before the intent is used to build it.
        Intent open = MessagesTest.fromMyTab(b -> b.pointsMallView);
        assertEquals(PointsMallAct.class.getName(), open.getComponent().getClassName());
        PointsMallAct mall = Robolectric.buildActivity(PointsMallAct.class, open).setup().get();
        RecyclerView gifts = mall.findViewById(R.id.recycler_view);
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(MessagesTest.laidOut(gifts)).contains("定制酒盅一对"));
        MessagesTest.tap(SettlementPageActTest.clickable(MessagesTest.row(gifts, "定制酒盅一对")));
        Intent goodsIntent = shadowOf(mall).getNextStartedActivity();
        // The gift's row starts its page with the gift's uuid extra, which is GF001 for this gift.
        assertEquals("GF001", goodsIntent.getStringExtra("uuid"));

        // the gift's page: exchange one
        PointsGoodsAct goods = Robolectric.buildActivity(PointsGoodsAct.class, goodsIntent).setup().get();
        // texts(goods) gathers the page's visible text; the wait ends once the gift's name
        // appears.
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(goods).contains("定制酒盅一对"));
        RecyclerView lines = ((com.norvador.sjhw.binding2.ActivityGoodsBinding) MyPagesTest.binding(goods)).listView;
        assertTrue(lines.getHeight() > 0 && lines.getChildCount() > 0); // the gift's lines show on the default screen
        ((com.norvador.sjhw.binding2.ActivityGoodsBinding) MyPagesTest.binding(goods)).pointsView.performClick();
        // The pointsView tap on the gift's page starts the exchange with PointsChangeAct.
        Intent changeIntent = shadowOf(goods).getNextStartedActivity();
        assertEquals(PointsChangeAct.class.getName(), changeIntent.getComponent().getClassName());

        // the exchange: default address, a remark, the result
        PointsChangeAct change = Robolectric.buildActivity(PointsChangeAct.class, changeIntent).setup().get();
        GiftAddressBindingBase cb = MyPagesTest.binding(change);
        // The default receiver's name fills in asynchronously, so the exchange is not pressed
        // until it shows.
        LoginWithMobileActTest.waitFor(() -> "王小明".contentEquals(cb.receiverView.getText()));
        cb.remarkEdit.setText("请用礼盒包装");
        cb.exchangeButton.performClick();
        // resultShown waits for the result dialog specifically, because it requires dialog_message
        // to be present.
        LoginWithMobileActTest.waitFor(() -> resultShown());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("恭喜你兑换成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The success dialog's OK finishes the exchange with RESULT_OK, which the gift's page
        // receives below.
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // back on the gift's page, the reload shows the gift's lines once
        int shown = lines.getAdapter().getItemCount();
        // receiveResult delivers the exchange's result to the gift's page as if PointsChangeAct
        // had returned, which triggers its reload; the item count must match the count from
        // before.
        shadowOf(goods).receiveResult(changeIntent, Activity.RESULT_OK, null);
        LoginWithMobileActTest.waitFor(() -> false);
        assertEquals(shown, lines.getAdapter().getItemCount());

        // the records, from the mall
        ((com.norvador.sjhw.binding2.ImageTextBinding4) MyPagesTest.binding(mall.getSupportFragmentManager().getFragments().get(0))).priceText.performClick();
        // The records page is built from the intent the mall header's priceText tap recorded.
        ChangeRecorderAct records = Robolectric.buildActivity(ChangeRecorderAct.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(MessagesTest.laidOut(rows)).contains("定制酒盅一对"));
        MessagesTest.tap(SettlementPageActTest.clickable(MessagesTest.row(rows, "定制酒盅一对")));
        Intent orderIntent = shadowOf(records).getNextStartedActivity();
        // The order number from this intent is used later to mark the order shipped on the server.
        String orderNo = orderIntent.getStringExtra("order_no");
        GiftOrderDetailAct order = Robolectric.buildActivity(GiftOrderDetailAct.class, orderIntent).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(order).contains("请用礼盒包装"));
        // The assert's message is the page's text, so a failure shows what the page displayed
        // instead of the pending status.
        assertTrue(GoodsDetailActTest.texts(order), GoodsDetailActTest.texts(order).contains("待发货"));

        // shipped, the order shows its courier and opens the logistics
        assertTrue(TestServer.get().markShipped(orderNo));
        GiftOrderDetailAct shipped = Robolectric.buildActivity(GiftOrderDetailAct.class, orderIntent).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(shipped).contains("物流公司：圆通速递"));
        assertTrue(GoodsDetailActTest.texts(shipped).contains("待收货"));
        ((OrderDetailBindingBase2) MyPagesTest.binding(shipped)).logisticsView.performClick();
        Intent logisticsIntent = shadowOf(shipped).getNextStartedActivity();
        assertEquals(LogisticsDetailAct.class.getName(), logisticsIntent.getComponent().getClassName());
        LogisticsDetailAct logistics = Robolectric.buildActivity(LogisticsDetailAct.class, logisticsIntent).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(logistics).contains("礼品已发货，快件已揽收"));
        assertTrue(GoodsDetailActTest.texts(logistics).contains("礼品已发货，快件已揽收"));

        // with too few points left, the grid's exchange button leads to an exchange that says so
        MessagesTest.tap(MessagesTest.row(MessagesTest.laidOut(gifts), "定制酒盅一对").findViewById(R.id.exchangeView));
        PointsChangeAct again = Robolectric.buildActivity(PointsChangeAct.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        GiftAddressBindingBase ab = MyPagesTest.binding(again);
        LoginWithMobileActTest.waitFor(() -> "王小明".contentEquals(ab.receiverView.getText()));
        ab.exchangeButton.performClick();
        LoginWithMobileActTest.waitFor(() -> resultShown());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("很遗憾你的积分不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Unlike the success dialog, OK on the shortfall dialog leaves the exchange page open.
        assertTrue(!again.isFinishing());

        // once the server has no orders left, a pull on the records shows none
        TestServer.get().dropGiftOrders(UserSession.getUserId());
        ((ChangeRecorderFrg) records.getSupportFragmentManager().getFragments().get(0)).requestData();
        // requestData reloads the records fragment after the server's orders are dropped, and the
        // wait ends once the gift's name is gone from the laid-out rows.
        LoginWithMobileActTest.waitFor(() -> !GoodsDetailActTest.texts(MessagesTest.laidOut(rows)).contains("定制酒盅一对"));
        assertFalse(GoodsDetailActTest.texts(MessagesTest.laidOut(rows)).contains("定制酒盅一对"));
    }
}
