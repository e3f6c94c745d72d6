package com.norvador.sjhw.briefing.ui.feeds.honor;

import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.my.MyFragmentTest;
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
        MyFragmentTest.logIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjhw://honor?uuid=HN001"));
        link.setClass(RuntimeEnvironment.getApplication(), HonorIndexAct.class);
        HonorIndexAct act = Robolectric.buildActivity(HonorIndexAct.class, link).setup().get();
        ExpertListActTest.idle();
        View root = act.getWindow().getDecorView();
        assertNotNull(ExpertListActTest.find(root, "杏花村"));
        assertNotNull(ExpertListActTest.find(root, "历史渊源"));
        assertNotNull(ExpertListActTest.find(root, "评论"));

        act.findViewById(R.id.likeButton).performClick();
        ExpertListActTest.idle();
        assertNotNull("the like is counted", ExpertListActTest.find(root, "1"));

        HonorIndexAct none = Robolectric.buildActivity(HonorIndexAct.class).setup().get();
        assertTrue(none.isFinishing());
    }

}
