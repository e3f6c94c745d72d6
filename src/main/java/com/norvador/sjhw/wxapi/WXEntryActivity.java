/*
 * Receives WeChat's callback intents, both when the activity is created and when it is already
 * running, and passes each to IWXAPI.handleIntent, which calls onReq or onResp here. Every path
 * ends in finish. Only authorization responses post a LoginEvent.
 */
package com.norvador.sjhw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvador.sjhw.briefing.ui.login.LoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity WeChat calls back (<package>.wxapi.WXEntryActivity): an authorization answer is
 * posted as a sticky LoginEvent (the code, or "" when denied or cancelled) for BindWeChatAct.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WeChatApiManager.getInstance().getApi();
        // When no API was registered in this process, one is created from the stored app id so the
        // callback can still be read.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, WeChatApiManager.getInstance().getAppId(), false);
        }
        // An intent the SDK does not handle closes the page.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Anything but ERR_OK, such as a denied or cancelled login, posts an empty string, and
            // a null code also becomes one, so receivers never get null.
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "";
            // Posted sticky so a subscriber that registers after this activity closes still
            // receives it.
            EventBus.getDefault().postSticky(new LoginEvent(code == null ? "" : code));
        }
        finish();
    }
}
