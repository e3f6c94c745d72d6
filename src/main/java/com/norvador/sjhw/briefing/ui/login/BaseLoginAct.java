/*
 * Base Android activity for login screens: it sends login, phone-binding and verification-code
 * requests to MemberApi and reacts to the replies. Each request method follows the same order:
 * show the loading indicator, put the arguments in a String-to-Object map, turn it into a JSON
 * body, run it on the io scheduler through RxUtils.ioMainTransformer(), and register the
 * BaseObserver with addDisposable. The three bind and sign-up methods finish the login themselves:
 * they copy the token onto the UserInfo, store it in UserSession, route to "/app/home", set
 * RESULT_OK and finish. The other login methods pass userInfo and token to the subclass's
 * onLoginSuccess instead. Every observer hides the loading indicator on both the success and the
 * failure path, after showing a toast with msgInfo or the exception's localized message.
 */
package com.norvador.sjhw.briefing.ui.login;

import com.norvador.sjhw.R;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.user.UserSession;
import app.util.PhoneUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelio.malt.api.service2.MemberApi;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import com.solnorio.android.common.PreferenceUtils;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.briefing.app.AndroidApp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Subclasses must implement onLoginSuccess and may override onVerifyCodeSent. showLoading,
 * hideLoading, hideKeyboard and addDisposable are inherited from BaseEnjoyActivity. Every method
 * here except sendVerifyCode and requestVerifyCodeAndNotify also calls hideKeyboard first.
 */
public abstract class BaseLoginAct extends BaseEnjoyActivity {

    /**
     * Called by loginWithChannel, loginWithToken, loginWithQq, loginWithWeibo, loginWithWechatCode
     * and loginWithPhoneVerifyCode once result.isSuccess() is true. The user and token are passed
     * on as received and are not checked here for null or emptiness. Storing the session and
     * navigating away are left to the implementation.
     */
    public abstract void onLoginSuccess(UserInfo user, String token);

    // Hook invoked after requestVerifyCodeAndNotify succeeds.
    public void onVerifyCodeSent() {};

    /**
     * Binds a phone number to a channel user through bindPhone, then completes the login in place
     * without calling onLoginSuccess.
     */
    public void bindPhoneWithVerifyCode(String phone, String ver, String channelUserId, String invitationCode) {
        hideKeyboard();
        showLoading();
        // Arguments go into the map unchanged, with no validation of phone or code, so callers are
        // expected to check input first, for example with validateAndSavePhone.
        Map<String, Object> params = new ArrayMap<>();
        params.put("channelUserId", channelUserId);
        params.put("phone", phone);
        params.put("verifyCode", ver);
        // These two values are fixed, whatever the caller passes.
        // bindPhoneWithVerifyCodeAndChannel differs by taking fromChannel as an argument and
        // sending no accountType.
        params.put("fromChannel", "WX_APP");
        params.put("accountType", "MINIUSER");
        params.put("invitationCode", invitationCode);
        // The request is built and subscribed through RxUtils.ioMainTransformer(), so onSuccess and
        // onFailure run on the thread those schedulers select.
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .bindPhone(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                // All four conditions must hold. A reply where isSuccess() is true but token is ""
                // fails the check, so it falls to the else-if branch, which toasts msgInfo. The
                // loading indicator is then hidden and the activity stays open.
                if (result != null && result.isSuccess() && result.userInfo != null && !TextUtils.isEmpty(result.token)) {

                    UserInfo user = result.userInfo;
                    // The token is copied onto the user before UserSession.setUser, so the stored
                    // user carries the token from the same reply.
                    user.token = result.token;
                    UserSession.setUser(user);
                    ToastUtils.showShort(BaseLoginAct.this, R.string.login_success);
                    // CLEAR_TOP removes any activities above an existing home activity in the
                    // task, so the user lands on home rather than on a stacked login screen.
                    ARouter.getInstance()
                            .build("/app/home")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(BaseLoginAct.this);
                    // setResult is called before finish so that a caller that started this
                    // activity for a result receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else if (result != null) {
                    // When result is null, neither branch runs: there is no toast, and only
                    // hideLoading follows.
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // getLocalizedMessage can return null for a throwable created without a message,
                // and that null goes straight to the toast.
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        // Subscribes first and then registers the observer with addDisposable, so the request is
        // disposed with the activity. The cast assumes BaseObserver implements Disposable.
        call.subscribe(observer);
        addDisposable(observer);

    }

    /**
     * Same flow as bindPhoneWithVerifyCode, but the caller picks fromChannel and no accountType or
     * invitationCode is sent.
     */
    public void bindPhoneWithVerifyCodeAndChannel(String phone, String code, String userId, String fromChannel) {
        // This success path is the same as in bindPhoneWithVerifyCode and signUpWithWechatCode. A
        // change to the post-login routing has to be made in all three methods.
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("channelUserId", userId);
        params.put("phone", phone);
        params.put("verifyCode", code);
        // The caller chooses the channel. For example, passing "WX_APP" sends the same channel as
        // bindPhoneWithVerifyCode, but still without accountType or invitationCode.
        params.put("fromChannel", fromChannel);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .bindPhone(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                // Same four-part check as in bindPhoneWithVerifyCode. Only a reply that has a
                // userInfo and a non-empty token ends with RESULT_OK and finish.
                if (result != null && result.isSuccess() && result.userInfo != null && !TextUtils.isEmpty(result.token)) {

                    UserInfo user = result.userInfo;
                    user.token = result.token;
                    UserSession.setUser(user);
                    ToastUtils.showShort(BaseLoginAct.this, R.string.login_success);
                    ARouter.getInstance()
                            .build("/app/home")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(BaseLoginAct.this);
                    setResult(RESULT_OK);
                    finish();
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Posts token, channelId (under the key channelUserId) and fromChannel to bindPhoneWithToken.
     * Unlike the bind methods, it hands the result to onLoginSuccess instead of routing home
     * itself.
     */
    public void loginWithChannel(String token, String channelId, String fromChannel) {
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("token", token);
        params.put("channelUserId", channelId);
        params.put("fromChannel", fromChannel);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .bindPhoneWithToken(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                // Only isSuccess() is checked here, so whether userInfo and token are usable is
                // left to onLoginSuccess.
                if (result != null && result.isSuccess()) {
                    onLoginSuccess(result.userInfo, result.token);
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Posts to bindChannelAndPhone. No channelUserId is sent, and the ver argument goes out under
     * the key "code", not "verifyCode".
     */
    public void signUpWithWechatCode(String phone, String ver, String invitationCode) {
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", ver);
        params.put("fromChannel", "WX_APP");
        params.put("accountType", "MINIUSER");
        params.put("invitationCode", invitationCode);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .bindChannelAndPhone(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                // On success it completes the login in place, exactly as bindPhoneWithVerifyCode
                // does, rather than delegating to onLoginSuccess.
                if (result != null && result.isSuccess() && result.userInfo != null && !TextUtils.isEmpty(result.token)) {

                    UserInfo user = result.userInfo;
                    user.token = result.token;
                    UserSession.setUser(user);
                    ToastUtils.showShort(BaseLoginAct.this, R.string.login_success);
                    ARouter.getInstance()
                            .build("/app/home")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(BaseLoginAct.this);
                    setResult(RESULT_OK);
                    finish();
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Sends only the token, to the loginWithPhone endpoint, and delegates a successful reply to
     * onLoginSuccess.
     */
    public void loginWithToken(String token) {
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("token", token);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .loginWithPhone(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                if (result != null && result.isSuccess()) {
                    onLoginSuccess(result.userInfo, result.token);
                } else if (result != null) {
                    // Here the toasts use AndroidApp.getAppContext() rather than the activity,
                    // unlike the other methods, so the toast's Context is not tied to this
                    // activity.
                    ToastUtils.showShort(AndroidApp.getAppContext(), result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(AndroidApp.getAppContext(), e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Sends accessToken and openId to the loginWithQq endpoint and delegates a successful reply to
     * onLoginSuccess.
     */
    public void loginWithQq(String accessToken, String openId) {
        hideKeyboard();
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .loginWithQq(RequestBodies.toJsonBody(map))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                if (result != null && result.isSuccess()) {
                    // fromChannel is filled in only when the server left it null or "". For
                    // example, an empty value becomes "QQ_APP", while a non-empty value is kept.
                    // It is set before onLoginSuccess so the subclass sees it.
                    if (TextUtils.isEmpty(result.userInfo.fromChannel)) {
                        result.userInfo.fromChannel = "QQ_APP";
                    }
                    onLoginSuccess(result.userInfo, result.token);
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * The argument is named code, but it is sent under the key "accessToken" to the loginWithWeibo
     * endpoint.
     */
    public void loginWithWeibo(String code) {
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("accessToken", code);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .loginWithWeibo(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                if (result != null && result.isSuccess()) {
                    // Same defaulting as in loginWithQq, with "WB_APP" as the value.
                    if (TextUtils.isEmpty(result.userInfo.fromChannel)) {
                        result.userInfo.fromChannel = "WB_APP";
                    }
                    onLoginSuccess(result.userInfo, result.token);
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Sends the code to loginWithWechat. Unlike loginWithQq and loginWithWeibo, it does not fill
     * in a default fromChannel before onLoginSuccess.
     */
    public void loginWithWechatCode(String code) {
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("code", code);
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .loginWithWechat(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                if (result != null && result.isSuccess()) {
                    onLoginSuccess(result.userInfo, result.token);
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Returns true only when the phone number is non-empty and passes PhoneUtils.isValidPhone.
     * Each false return first shows a toast explaining the reason.
     */
    public boolean validateAndSavePhone(String phone) {
        // TextUtils.isEmpty is true for both null and "", so a null phone number returns here and
        // never reaches PhoneUtils.isValidPhone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, R.string.login_phone_empty);
            return false;
        }

        // Only input that passes PhoneUtils.isValidPhone is stored, under "sp_user_email".
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showShort(this, R.string.login_phone_invalid);
            return false;
        }

        // A true return therefore means this preference has been written, so callers can gate
        // their requests on the result.
        PreferenceUtils.put("sp_user_email", phone);
        return true;
    }


    /**
     * Requests a login verification code from sendLoginVerifyCode and only toasts the outcome.
     * Unlike requestVerifyCodeAndNotify, it calls no hook and does not hide the keyboard.
     */
    public void sendVerifyCode(String phone) {
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("fromChannel", "WX_APP");
            Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                    .sendLoginVerifyCode(RequestBodies.toJsonBody(params))
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.ioMainTransformer());
            BaseObserver<CommonResponse> observer = new BaseObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    // CommonResponse carries no user data, so success only shows the
                    // verify_code_sent toast.
                    if (result != null && result.isSuccess()) {
                        ToastUtils.showShort(BaseLoginAct.this, R.string.verify_code_sent);
                    } else if (result != null) {
                        ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                    hideLoading();
                }
            };
            call.subscribe(observer);
            addDisposable(observer);
    }

    /**
     * Requests a code from the bindVerifyCode endpoint, also with fromChannel "WX_APP". On success
     * it calls onVerifyCodeSent so the subclass can react.
     */
    public void requestVerifyCodeAndNotify(String phone) {
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("fromChannel", "WX_APP");
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .bindVerifyCode(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<CommonResponse> observer = new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                if (result != null && result.isSuccess()) {
                    ToastUtils.showShort(BaseLoginAct.this, R.string.verify_code_sent);
                    // The hook runs after the toast and before hideLoading, and only on success. A
                    // server error message or a failed request does not trigger it.
                    onVerifyCodeSent();
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Logs in with a phone number and code through loginWithPhoneVerify, then delegates a
     * successful reply to onLoginSuccess.
     */
    public void loginWithPhoneVerifyCode(String phone, String ver) {
        hideKeyboard();
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("verifyCode", ver);
        // This method sends "WX_MINI", while the verification-code requests above send "WX_APP".
        params.put("fromChannel", "WX_MINI");
        Observable call = ServiceHolder.getInstance().create(MemberApi.class)
                .loginWithPhoneVerify(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<LoginInfoRsp> observer = new BaseObserver<LoginInfoRsp>() {
            @Override
            public void onSuccess(LoginInfoRsp result) {
                // As in the other delegating methods, a null result produces no toast, and only
                // hideLoading runs afterwards.
                if (result != null && result.isSuccess()) {
                    onLoginSuccess(result.userInfo, result.token);
                } else if (result != null) {
                    ToastUtils.showShort(BaseLoginAct.this, result.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(BaseLoginAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };
        call.subscribe(observer);
        addDisposable(observer);
    }


}
