package com.norvador.sjhw.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.solnorio.android.common.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API: registered by AndroidApp, asks WeChat for a login code (the answer comes
 * back through WXEntryActivity as a LoginEvent) and shares images to a friend or the timeline.
 */
public class WeChatApiManager {

    public enum ShareType {FRIENDS, TIMELINE}

    /** Told whether WeChat took the share request. */
    public interface ShareCallback {
        void onSent(boolean sent);
    }

    private static final WeChatApiManager INSTANCE = new WeChatApiManager();

    private IWXAPI api;
    private String appId;

    public static WeChatApiManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }

    public String getAppId() {
        return appId;
    }

    /** Opens WeChat's authorization; without WeChat installed the user is told so. */
    public void requestLogin(Activity activity) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showShort(activity, "没有安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sjhw_login";
        api.sendReq(req);
    }

    public void shareImage(Bitmap bitmap, ShareType type, ShareCallback callback) {
        boolean sent = false;
        if (bitmap != null && api != null && api.isWXAppInstalled()) {
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "img" + System.currentTimeMillis();
            req.message = message;
            req.scene = type == ShareType.TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            sent = api.sendReq(req);
        }
        if (callback != null) {
            callback.onSent(sent);
        }
    }
}
