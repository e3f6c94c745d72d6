/*
 * Three pay outcomes; success and error receive the SDK response, cancel receives nothing.
 */
package com.lorrivex.weixin.library;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public abstract class WXPayCallback {
    public abstract void onSuccess(BaseResp baseResp);

    public abstract void onError(BaseResp baseResp);

    public abstract void onCancel();

}
