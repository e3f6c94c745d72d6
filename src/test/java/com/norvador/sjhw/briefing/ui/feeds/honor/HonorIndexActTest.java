package com.norvador.sjhw.briefing.ui.feeds.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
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

/** A time-honoured brand's page: opened by ?uuid=, it shows the brand and its tabs and takes a like. */
@RunWith(RobolectricTestRunner.class)
public class HonorIndexActTest {

    @Test
    public void brandPageShowsTheBrandAndTakesALike() throws Exception {
        logIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjhw://honor?uuid=HN001"));
        link.setClass(RuntimeEnvironment.getApplication(), HonorIndexAct.class);
        HonorIndexAct act = Robolectric.buildActivity(HonorIndexAct.class, link).setup().get();
        idle();
        View root = act.getWindow().getDecorView();
        assertNotNull(find(root, "杏花村"));
        assertNotNull(find(root, "历史渊源"));
        assertNotNull(find(root, "评论"));

        act.findViewById(R.id.likeButton).performClick();
        idle();
        assertNotNull("the like is counted", find(root, "1"));

        HonorIndexAct none = Robolectric.buildActivity(HonorIndexAct.class).setup().get();
        assertTrue(none.isFinishing());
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
