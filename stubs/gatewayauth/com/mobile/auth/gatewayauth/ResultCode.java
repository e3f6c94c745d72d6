// Stand-in for the Aliyun number-auth ResultCode (no registry serves it): the codes this stand-in reports.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    /** Success, as the app checks it. */
    public static final String CODE_SUCCESS = "600000";
    /** One-key login is not available in this build (no carrier gateway); log in by SMS instead. */
    public static final String CODE_ERROR_UNAVAILABLE = "600024";

    public static final String MSG_ERROR_UNAVAILABLE = "一键登录不可用，请使用短信验证码登录";

    private ResultCode() {
    }
}
