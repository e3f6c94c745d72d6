package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;

import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import java.util.HashMap;
import java.util.Map;

/** The My tab from the main screen, and the address list it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** Logs M10001 in through the stand-in server, as the login screen does. */
    public static void logIn() throws Exception {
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
        user.hasSprog = "N";
        UserSession.setUser(user);
    }

    @Test
    public void myTabShowsTheUserAndOpensItsPages() throws Exception {
        logIn();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.selectTab(3);
        MyFragment my = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        final MyFragment frg = my;
        LoginWithMobileActTest.waitFor(() -> frg.getView() != null);
        while (shadowOf(act).getNextStartedActivity() != null) { }
        com.norvador.sjhw.binding2.MyFragmentBinding b = androidx.databinding.DataBindingUtil.getBinding(frg.getView());
        assertEquals(UserSession.getNickName(), b.nickText.getText().toString());
        assertTrue(b.nickText.getText().length() > 0);

        b.addressView.performClick();
        assertEquals(AddressListAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        b.signView.performClick();
        assertEquals(SignAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        b.settingView.performClick();
        assertEquals(SettingAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        b.nickText.performClick();
        assertEquals(com.norvador.sjhw.briefing.ui.user.MangerNickAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressListShowsTheSeededAddressAndReturnsItForResult() throws Exception {
        logIn();
        Intent intent = new Intent().putExtra("forResult", true);
        AddressListAct act = Robolectric.buildActivity(AddressListAct.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(list.getChildCount() - 1 > 0 ? 0 : 0);
        assertTrue(texts(row).contains("王小明"));
        // a pull to refresh replaces the rows instead of adding the same address again
        int rows = list.getAdapter().getItemCount();
        act.getSupportFragmentManager().getFragments().get(0).getClass();
        ((AddressListFrg) act.getSupportFragmentManager().getFragments().get(0)).loadData();
        LoginWithMobileActTest.waitFor(() -> false);
        assertEquals(rows, list.getAdapter().getItemCount());
        // for a result, tapping the row returns that address
        row.performClick();
        assertTrue(act.isFinishing());
        assertEquals("AD0001", ((com.lornelio.malt.api.model.AddressInfo) shadowOf(act).getResultIntent().getSerializableExtra("address")).uuid);
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
