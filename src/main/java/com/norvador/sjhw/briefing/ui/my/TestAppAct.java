/*
 * Runs an internal test screen with four bound buttons. One checks a token field, one opens a
 * typed address in the in-app web view, one opens an address in a browser and one closes the
 * screen. Every button's listener is this activity, and clickId turns the clicked binding field
 * into the layout id that the onClick switch tests.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.TestAppBinding;

// 内部测试用
public class TestAppAct extends BaseEnjoyActivity implements View.OnClickListener {

    private TestAppBinding binding;

    @Override
    public String getTitleText() {
        return "测试";
    }

    @Override
    public void initContent(Bundle b) {
        setContentView(R.layout.act_test_app);
        // The binding created here is the one the click handlers read the inputs from.
        binding = DataBindingUtil.setContentView(this, R.layout.act_test_app);
        binding.tokenButton.setOnClickListener(this);
        binding.webViewButton.setOnClickListener(this);
        binding.browserButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (clickId(v)) {
            case R.id.token_button: {
                String token = binding.tokenInput.getText().toString();
                // An empty token field stops with a toast; any other value only shows the
                // confirmation toast.
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showShort(this, "token 为空了啊~");
                    return;
                }
                ToastUtils.showShort(this, "token 已经替换~");
            } break;
            case R.id.webview_button: {
                String url = binding.webUrlInput.getText().toString();
                if (!url.startsWith("http"))
                    url = "http://" + url;
                Navigator.openWebView(this, url);
            } break;
            case R.id.browser_button: {
                String url = binding.browserUrlInput.getText().toString();
                // The browser path checks only for emptiness and passes the text through without
                // adding a scheme.
                if (TextUtils.isEmpty(url))  {
                    ToastUtils.showShort(this, "url 为空了啊~");
                    return;
                }
                Navigator.openBrowser(this, url);
            } break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.tokenButton) return R.id.token_button;
        if (v == binding.webViewButton) return R.id.webview_button;
        if (v == binding.browserButton) return R.id.browser_button;
        if (v == binding.backButton) return R.id.back_button;
        return v.getId();
    }
}
