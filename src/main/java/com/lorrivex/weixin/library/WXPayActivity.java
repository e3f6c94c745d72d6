/*
 * Receives WeChat pay results: the SDK starts this activity with a result intent, which onCreate
 * or onNewIntent passes to handleIntent, and the SDK then calls onResp. onResp sends pay responses
 * to the static callback that WXPayHelper stores, then finishes the activity for any response.
 * Because the callback is a single static field, a later pay call replaces the earlier callback,
 * and onDestroy clears it.
 */
package com.lorrivex.weixin.library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    public static WXPayCallback payCallback;

    /**
     * Reads JLB_WX_APP_ID from the manifest meta-data. Returns null when there is no meta-data
     * bundle or no such key, and the literal default id only when the package lookup throws.
     */
    private String getWxAppId() {
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String wxAppId = applicationInfo.metaData != null ? applicationInfo.metaData.getString("JLB_WX_APP_ID") : null;
            return wxAppId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "YOUR_WX_APP_ID";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getWxAppId();
        // A null or empty id from the manifest falls back to the same default literal.
        wxApi = WXAPIFactory.createWXAPI(this, TextUtils.isEmpty(appId) ? "YOUR_WX_APP_ID" : appId);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        payCallback = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (payCallback != null) {
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_COMM:
                        payCallback.onError(baseResp);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        payCallback.onCancel();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        payCallback.onSuccess(baseResp);
                        break;
                    // Other codes, such as sent-failed or auth-denied, reach no callback.
                    default:
                        break;
                }
            }

        }
        finish();
    }
}
