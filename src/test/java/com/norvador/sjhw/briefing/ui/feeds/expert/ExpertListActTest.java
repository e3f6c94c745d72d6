package com.norvador.sjhw.briefing.ui.feeds.expert;

import com.norvador.sjhw.briefing.ui.my.MyFragmentTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.norvador.sjhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.user.UserSession;

/** Expert articles: the list opens an article, which shows its title; an article without a uuid closes. */
@RunWith(RobolectricTestRunner.class)
public class ExpertListActTest {

    @Test
    public void listOpensTheArticle() throws Exception {
        MyFragmentTest.logIn();
        ExpertListAct list = Robolectric.buildActivity(ExpertListAct.class).setup().get();
        idle();
        TextView title = find(list.getWindow().getDecorView(), "龙井的三种泡法");
        assertNotNull("the online article is listed", title);
        View clickable = title;
        while (!clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ExpertIndexAct.class.getName(), open.getComponent().getClassName());

        ExpertIndexAct article = Robolectric.buildActivity(ExpertIndexAct.class, open).setup().get();
        idle();
        assertNotNull(find(article.getWindow().getDecorView(), "龙井的三种泡法"));
        assertTrue(!article.isFinishing());

        ExpertIndexAct none = Robolectric.buildActivity(ExpertIndexAct.class).setup().get();
        assertTrue("no uuid: data error, closed", none.isFinishing());
    }

    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
