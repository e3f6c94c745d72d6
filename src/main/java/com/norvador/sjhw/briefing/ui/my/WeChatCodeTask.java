package com.norvador.sjhw.briefing.ui.my;

import android.graphics.BitmapFactory;

import com.solnorio.android.retrofit.RequestTask;
import com.norvador.sjhw.wxapi.WeChatApiManager;

/**
 * Loads the bundled QR image on execute and shares it to WeChat friends on onComplete. The share
 * happens only if the image could be read.
 */
class WeChatCodeTask implements RequestTask {

    WeChatCodeTask(ContactService service){this.service=service;}

    final ContactService service;
    @Override
    public void onComplete() {
        if (service.qrBitmap != null) {
            WeChatApiManager.getInstance().shareImage(service.qrBitmap,
                    WeChatApiManager.ShareType.FRIENDS,
                    null);
        }
    }

    @Override
    public void execute() throws Exception {
        // The bitmap is kept on the service so a later onComplete can reuse it without reading the
        // asset again.
        service.qrBitmap = BitmapFactory.decodeStream(service.getAssets().open("wxCode.jpg"));
    }

    @Override
    public void onError(Throwable e) {

    }
}
