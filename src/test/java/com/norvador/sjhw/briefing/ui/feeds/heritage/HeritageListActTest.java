package com.norvador.sjhw.briefing.ui.feeds.heritage;

import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.my.MyFragmentTest;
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
        MyFragmentTest.logIn();
        HeritageListAct list = Robolectric.buildActivity(HeritageListAct.class).setup().get();
        ExpertListActTest.idle();
        View root = list.getWindow().getDecorView();
        assertNotNull(ExpertListActTest.find(root, "北京市"));
        assertNotNull(ExpertListActTest.find(root, list.getString(R.string.empty_heritage)));
        list.findViewById(R.id.btn_audio).performClick();
        Intent audio = shadowOf(list).getNextStartedActivity();
        assertEquals(HeritageMusicAct.class.getName(), audio.getComponent().getClassName());

        Intent item = new Intent(RuntimeEnvironment.getApplication(), HeritageIndexAct.class).putExtra("uuid", "H001");
        HeritageIndexAct page = Robolectric.buildActivity(HeritageIndexAct.class, item).setup().get();
        ExpertListActTest.idle();
        View pageRoot = page.getWindow().getDecorView();
        assertNotNull(ExpertListActTest.find(pageRoot, "汾酒酿制技艺"));
        assertNotNull(ExpertListActTest.find(pageRoot, "传承单位"));
        assertNotNull(ExpertListActTest.find(pageRoot, "特色产品"));
    }

}
