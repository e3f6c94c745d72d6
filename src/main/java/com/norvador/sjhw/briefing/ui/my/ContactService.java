/*
 * Shows the customer-service screen with three actions. Tapping the copy text puts the service
 * WeChat id on the clipboard and confirms with a toast. Tapping the QR image runs a WeChatCodeTask
 * through RxUtils. The in-app button opens ChatListAct with a fixed relation id and title.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.util.CommonUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 答疑客服
 *
 */
public class ContactService extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_service);
        findViewById(R.id.tv_copy)
                .setOnClickListener(v -> {
                    CommonUtils.copyToClipboard(getString(R.string.service_wechat_id),ContactService.this);
                    ToastUtils.showShort(ContactService.this,R.string.service_wechat_copied);
                });
        findViewById(R.id.iv_qr)
                .setOnClickListener(v -> {
                    // The task is built with this activity and handed to RxUtils, so the click
                    // does not run it inline on the listener.
                    RxUtils.subscribeTask(new WeChatCodeTask(ContactService.this));
                });
        findViewById(R.id.btn_in_station)
                .setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("relationId","11111111");
                    bundle.putString("titleName","示例商城客服");
                    Navigator.startActivityWithExtras(this, ChatListAct.class, bundle);
                });

    }

    Bitmap qrBitmap;

    @Override
    public String getTitleText() {
        return "";
    }
}
