/*
 * Logs a phone number in through the app's MemberApi, stores the returned user with its token in
 * UserSession, then runs UserSession.init again so the session is read back as the next start of
 * the app would read it. The token read back must equal the one from the login, and a member-info
 * request made after the reload must succeed. The order matters: AppCore and UserSession are set
 * up before the API service is created, and the verify code is requested from the server before it
 * is read back for the login.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.MemberInfo;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.norvador.sjhw.TestServer;
import com.solnorio.android.common.AppCore;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A login's token is kept across a restart and carried on the requests that follow. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void tokenSurvivesARestartAndRidesOnLaterRequests() throws Exception {
        String phone = "13900000077";
        // Starts the test server on its first use, before any request is made.
        TestServer.get();
        // as the app's start does
        AppCore.init(RuntimeEnvironment.getApplication(), "", 1000400, "", false, false);
        UserSession.init(RuntimeEnvironment.getApplication());
        MemberApi api = ServiceHolder.getInstance().create(MemberApi.class);
        Map<String, Object> ask = new HashMap<>();
        ask.put("phone", phone);
        CommonResponse sent = api.sendLoginVerifyCode(RequestBodies.toJsonBody(ask)).blockingFirst();
        assertTrue(sent.isSuccess());
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        // The code the server issued for this phone is read back from the server itself, so no
        // message has to arrive.
        login.put("verifyCode", TestServer.get().verifyCode(phone));
        LoginInfoRsp rsp = api.loginWithPhoneVerify(RequestBodies.toJsonBody(login)).blockingFirst();
        UserInfo user = rsp.userInfo;
        // The login response carries the token apart from the user info; it is copied onto the
        // user so that setUser receives both together.
        user.token = rsp.token;
        UserSession.setUser(user);

        // A second init reloads the session, as the next start of the app would.
        UserSession.init(RuntimeEnvironment.getApplication());
        assertTrue(UserSession.isLoggedIn());
        assertEquals(rsp.token, UserSession.getToken());
        // Runs after the reload, so it goes out with whatever session the second init restored.
        CommonResult<MemberInfo> me = api.getMemberInfo().blockingFirst();
        assertTrue(me.isSuccess());
    }
}
