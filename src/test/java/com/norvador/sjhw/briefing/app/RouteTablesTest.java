/*
 * Checks that ARouter paths used by the app resolve to the expected activity classes, through the
 * route tables registered when the Robolectric application starts.
 */
package com.norvador.sjhw.briefing.app;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.system.SystemMaintainAct;
import com.solnorio.android.library.webase.web.WebViewAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The routes the app opens by path resolve in the host once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    /**
     * Builds a Postcard for the path and lets LogisticsCenter.completion fill in its destination
     * from the registered route tables, without starting anything; the returned class is what
     * navigation to that path would open.
     */
    private static Class<?> target(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    @Test
    public void pathsResolveToTheirScreens() {
        assertEquals(MainActivity.class, target("/app/home"));
        assertEquals(LoginWithMobileAct.class, target("/user/login"));
        assertEquals(WebViewAct.class, target("/web/html5"));
        assertEquals(SystemMaintainAct.class, target("/system/maintain"));
    }
}
