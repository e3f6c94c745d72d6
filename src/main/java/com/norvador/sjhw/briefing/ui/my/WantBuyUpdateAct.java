/*
 * Lets the user post a want-to-buy entry made of a brand, a name and a description, then returns
 * RESULT_OK to the screen that opened it. Each of the three inputs reports text changes to this
 * activity, which recomputes submitEnabled. The layout is bound to that flag, and the message
 * view's click handler checks it too. A submit sends the three fields with the user's id, nickname
 * and avatar as a JSON body, and the activity finishes only when the server reports success.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.user.UserSession;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.FormBinding;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class WantBuyUpdateAct extends BaseEnjoyActivity implements TextWatcher, View.OnClickListener {
    
    private FormBinding binding;
    /**
     * True only while all three trimmed inputs are non-empty; it starts false because the form
     * opens empty.
     */
    private ObservableBoolean submitEnabled = new ObservableBoolean(false);
    
    /**
     * On success the caller receives RESULT_OK and this screen closes; otherwise the server's code
     * and message, or the error text, are toasted and the form stays open for another try.
     */
    private void submitUpdate(RequestBody body) {
        Observable<CommonResponse> ob = ServiceHolder.getInstance().create(OrderApi.class)
                .buyMessage(body).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> subscriber = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Loading is hidden in both callbacks, matching the showLoading call in onClick.
                hideLoading();
                if (response != null && response.isSuccess()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(WantBuyUpdateAct.this, response.msgCode + " -> " + response.msgInfo);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(WantBuyUpdateAct.this, e.getLocalizedMessage());
            }
        };
        ob.subscribe(subscriber);
        addDisposable(subscriber);
    }

    private void updateSubmitState() {
        // firstInput holds the brand, thirdInput the name and secondInput the description, the
        // same mapping onClick uses.
        String brand = binding.firstInput.getText().toString().trim();
        String name = binding.thirdInput.getText().toString().trim();
        String content = binding.secondInput.getText().toString().trim();
        // Whitespace-only input counts as empty because each value is trimmed first.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            submitEnabled.set(false);
            return;
        }
        submitEnabled.set(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to any of the three inputs, since this activity watches all of
        // them.
        updateSubmitState();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, -1);

        binding = DataBindingUtil.setContentView(this, R.layout.ac_want_buy_update);
        // Binds the flag to the layout; updateSubmitState changes it as the user types.
        binding.setFlag(submitEnabled);

        binding.firstInput.addTextChangedListener(this);
        binding.thirdInput.addTextChangedListener(this);
        binding.secondInput.addTextChangedListener(this);

        binding.messageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickId(v) == R.id.message_view) {
            // Checked again here, so a tap while the form is incomplete does nothing.
            if (!submitEnabled.get()) {
                return;
            }

            if (RepeatClickGuard.isRapidRepeat()) {
                return;
            }
            // Loading is shown only after both guards pass, so each time it is shown a request
            // follows.
            showLoading();

            String brand = binding.firstInput.getText().toString().trim();
            String name = binding.thirdInput.getText().toString().trim();
            String content = binding.secondInput.getText().toString().trim();

            // senderId is the user id (the list filters on it, as chat does) and senderNick the
            // nickname.
            Map<String, Object> params = new ArrayMap<>();
            // The values sent are the trimmed ones, the same values that enabled submit.
            params.put("brand", brand);
            params.put("name", name);
            params.put("content", content);
            params.put("senderId", UserSession.getUser().getUserId());
            params.put("senderNick", UserSession.getUser().getNickName());
            params.put("senderImg", UserSession.getUser().getAvatar());

            submitUpdate(RequestBodies.toJsonBody(params));
        }
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.messageView) return R.id.message_view;
        return v.getId();
    }
}
