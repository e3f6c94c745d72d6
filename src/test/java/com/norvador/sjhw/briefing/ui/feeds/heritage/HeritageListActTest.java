package com.norvador.sjhw.briefing.ui.feeds.heritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.user.UserSession;

/** Heritage: the list (Beijing by default, empty in the seed) opens the audio list; an item's page shows it with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HeritageListActTest {

    @Test
    public void listOpensAudioAndTheItemPageShowsItsTabs() throws Exception {
        logIn();
        HeritageListAct list = Robolectric.buildActivity(HeritageListAct.class).setup().get();
        idle();
        View root = list.getWindow().getDecorView();
        assertNotNull(find(root, "北京市"));
        assertNotNull(find(root, list.getString(R.string.empty_heritage)));
        list.findViewById(R.id.btn_audio).performClick();
        Intent audio = shadowOf(list).getNextStartedActivity();
        assertEquals(HeritageMusicAct.class.getName(), audio.getComponent().getClassName());

        Intent item = new Intent(RuntimeEnvironment.getApplication(), HeritageIndexAct.class).putExtra("uuid", "H001");
        HeritageIndexAct page = Robolectric.buildActivity(HeritageIndexAct.class, item).setup().get();
        idle();
        View pageRoot = page.getWindow().getDecorView();
        assertNotNull(find(pageRoot, "汾酒酿制技艺"));
        assertNotNull(find(pageRoot, "传承单位"));
        assertNotNull(find(pageRoot, "特色产品"));
    }

    /** Logs the seed member in through the stand-in server, as the login screen does. */
    static void logIn() throws Exception {
        String phone = "13800000001";
        TestServer.get();
        MemberApi api = ServiceHolder.getInstance().create(MemberApi.class);
        Map<String, Object> ask = new HashMap<>();
        ask.put("phone", phone);
        api.sendLoginVerifyCode(RequestBodies.toJsonBody(ask)).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("verifyCode", TestServer.get().verifyCode(phone));
        LoginInfoRsp rsp = api.loginWithPhoneVerify(RequestBodies.toJsonBody(login)).blockingFirst();
        UserInfo user = rsp.userInfo;
        user.token = rsp.token;
        UserSession.setUser(user);
    }

    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
