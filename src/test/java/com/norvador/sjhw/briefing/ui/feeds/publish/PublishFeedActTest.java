package com.norvador.sjhw.briefing.ui.feeds.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.home.HomeFeedsTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publishing a text topic from the main screen's publish button; a topic without text is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishFeedActTest {

    @Test
    public void publishesATextTopicAndRefusesAnEmptyOne() throws Exception {
        MainActivity main = HomeFeedsTest.logInAndOpenMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_doodoo);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishFeedAct.class.getName(), open.getComponent().getClassName());
        PublishFeedAct act = Robolectric.buildActivity(PublishFeedAct.class, open).setup().get();

        act.findViewById(R.id.btn_submit).performClick();
        assertEquals(act.getString(R.string.prompt_feed_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.content)).setText("#品酒# 新酒开坛");
        act.findViewById(R.id.btn_submit).performClick();
        HomeFeedsTest.waitFor(act::isFinishing);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("发布成功~", ShadowToast.getTextOfLatestToast());
    }
}
