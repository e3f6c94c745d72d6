/*
 * Checks how the app's network layer reacts to two server answers to a member-info call: an
 * unknown token, and a server in maintenance mode. callAndFollow makes a real request through
 * MemberApi, waits for either callback, and returns the next activity the application was asked to
 * start. The expired case runs first. Maintenance is then turned on inside try/finally, so the
 * shared TestServer is switched back even if an assertion fails.
 */
package com.norvador.sjhw.briefing.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.MemberInfo;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.system.SystemMaintainAct;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.schedulers.Schedulers;

import app.user.UserSession;

/** An expired session sends the user back to login (logged out there); maintenance opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    private static Intent callAndFollow() throws Exception {
        // one app per process on a phone: ARouter, started once per test JVM, navigates from this test's app
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        f.setAccessible(true);
        // With the application as ARouter's context, getNextStartedActivity on this application
        // sees the navigation.
        f.set(null, RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous observer set a flag that the waitFor lambda
        // reads, because a captured local must be effectively final.
        final boolean[] done = {false};
        ServiceHolder.getInstance().create(MemberApi.class).getMemberInfo()
                .subscribeOn(Schedulers.io()).compose(RxUtils.<CommonResult<MemberInfo>>ioMainTransformer())
                .subscribe(new ResultObserver<CommonResult<MemberInfo>>() {
                    @Override
                    public void onSuccess(CommonResult<MemberInfo> r) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        done[0] = true;
                    }
                });
        // Both callbacks set the flag, so the wait ends on either outcome; only the started intent
        // is inspected.
        LoginWithMobileActTest.waitFor(() -> done[0]);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void expiredSessionReturnsToLoginAndMaintenanceOpensItsScreen() throws Exception {
        TestServer.get();
        UserInfo user = new UserInfo();
        user.userId = "M10001";
        user.token = "no-such-token";
        UserSession.setUser(user);

        Intent login = callAndFollow();
        assertEquals(LoginWithMobileAct.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isReLogin", false));
        // Building the login screen from the intent that carries isReLogin is what leaves the user
        // logged out, as the next assertion checks.
        Robolectric.buildActivity(LoginWithMobileAct.class, login).setup();
        assertFalse(UserSession.isLoggedIn());

        TestServer.get().setMaintaining(true);
        try {
            Intent maintain = callAndFollow();
            assertEquals(SystemMaintainAct.class.getName(), maintain.getComponent().getClassName());
            assertEquals("系统维护中，请稍后再试", maintain.getStringExtra(SystemMaintainAct.EXTRA_MESSAGE));
        } finally {
            TestServer.get().setMaintaining(false);
        }
    }
}
