/*
 * Edits the nickname. The field is prefilled from the session; saving trims the text, rejects it
 * if empty and calls modifyName. Only a response whose isSuccess is true updates the session
 * user's nickName, persists it through UserPrefs and returns RESULT_OK. Any other answer or a
 * failure shows a toast and keeps the screen open.
 */
package com.norvador.sjhw.briefing.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.user.UserPrefs;
import app.user.UserSession;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.norvador.sjhw.R;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;

/**
 * Changes the nickname: the field starts with the current one; saving sends it through
 * MemberApi.modifyName, stores it in the session user and returns RESULT_OK to the caller (MyFragment,
 * request 601).
 */
public class MangerNickAct extends BaseEnjoyActivity {

    private EditText nickInput;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_manage_nick);
        nickInput = findViewById(R.id.nick_input);
        nickInput.setText(UserSession.getNickName());
        findViewById(R.id.nick_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming means a name of only spaces becomes empty and is rejected below.
        final String nick = nickInput.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showShort(this, R.string.nick_empty);
            return;
        }
        // Both callbacks hide the loading indicator before doing anything else, so it never stays
        // up after a response or an error.
        showLoading();
        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                hideLoading();
                // A null body or a failed isSuccess falls to the toast, which shows the server's
                // msgInfo when it is non-empty and rsp_failure otherwise.
                if (data != null && data.isSuccess()) {
                    // The in-memory user is updated first and then saved, so the session and
                    // stored prefs hold the same name.
                    UserSession.getUser().nickName = nick;
                    UserPrefs.save(UserSession.getUser());
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(MangerNickAct.this, data != null && !TextUtils.isEmpty(data.msgInfo) ? data.msgInfo : getString(R.string.rsp_failure));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(MangerNickAct.this, e.getLocalizedMessage());
            }
        };
        ServiceHolder.getInstance().create(MemberApi.class).modifyName(nick)
                .compose(RxUtils.ioMainTransformer()).subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public String getTitleText() {
        return "修改昵称";
    }
}
