/*
 * Takes the notification click handler that the app installs on PushAgent, reading it from a
 * private field by reflection, and calls its custom action directly as a click would. A message
 * whose custom field holds a supplierId link must start MainActivity. With a user logged in,
 * MainActivity built from that intent must open ShopIndexAct for that supplier id. A message with
 * no custom field must start SplashActivity. A second test checks that the vendor push broadcast
 * resolves to the app's declared receiver.
 */
package com.norvador.sjhw.briefing.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.SplashActivity;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.shop.ShopIndexAct;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notification click: its custom URL opens that page (a shop, through the main screen), no URL opens the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void aClickOpensTheCustomUrlElseTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handler is read from its private field, so renaming that field in the library breaks
        // this line.
        java.lang.reflect.Field f = PushAgent.class.getDeclaredField("notificationClickHandler");
        f.setAccessible(true);
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) f.get(PushAgent.getInstance(app));

        UMessage msg = new UMessage();
        msg.custom = "sjhw://app?supplierId=S1";   // the shop link the main screen reads
        handler.dealWithCustomAction(app, msg);
        // Robolectric records started activities on the application instead of running them, and
        // resolveActivity maps the intent to the activity the manifest gives it.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // A user is logged in before MainActivity is built from the opened intent, which must then
        // start the shop page with supplier id S1.
        GoodsDetailActTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopIndexAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("S1", shop.getStringExtra("supplier_id_key"));

        // An empty message has no custom URL, so the start screen is opened instead.
        handler.dealWithCustomAction(app, new UMessage());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A Meizu push broadcast for this app reaches the receiver the manifest declares. */
    @Test
    public void meizuPushBroadcastsReachTheAppsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, which scopes the broadcast to this app, and
        // exactly one receiver must match it.
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(app.getPackageName());
        java.util.List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, found.size());
        assertEquals(com.norvador.sjhw.MyMeiZuPushReceiver.class.getName(), found.get(0).activityInfo.name);
    }
}
