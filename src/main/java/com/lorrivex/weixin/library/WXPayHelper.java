/*
 * Starts a WeChat payment by registering the app id. When WeChat is installed, it stores the
 * callback on WXPayActivity and sends a PayReq copied field by field from PayParams; otherwise it
 * reports an error right away.
 */
package com.lorrivex.weixin.library;

import android.content.Context;

import com.lorrivex.weixin.library.model.PayParams;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayHelper {

    public static void pay(final Context context, PayParams payInfo, final WXPayCallback callback) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(payInfo.appId);
        if (wxapi.isWXAppInstalled()) {
            // The callback is set before sendReq so the result activity can find it, and it stays
            // set until that activity is destroyed.
            WXPayActivity.payCallback = callback;
            //它调用微信方
            PayReq request = new PayReq();
            request.appId = payInfo.appId;
            request.partnerId = payInfo.partnerId;
            request.prepayId = payInfo.prepayId;
            request.nonceStr = payInfo.nonceStr;
            request.timeStamp = payInfo.timestamp;
            request.packageValue = payInfo.packageValue;
            request.sign = payInfo.sign;
            request.extData = payInfo.extData;
            wxapi.sendReq(request);
        } else {
            // A synthetic response with type 0 and ERR_SENT_FAILED is built, so callers handle the
            // not-installed case through onError as well.
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return 0;
                }

                @Override
                public boolean checkArgs() {
                    return true;
                }
            };
            resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
            resp.errStr = "没有安装微信客户端...";
            callback.onError(resp);
        }
    }

}
