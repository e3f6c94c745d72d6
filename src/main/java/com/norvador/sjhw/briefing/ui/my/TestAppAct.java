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
        // The binding's layout is the one that ends up on screen, replacing the view set just
        // above.
        binding = DataBindingUtil.setContentView(this, R.layout.act_test_app);
        binding.tokenButton.setOnClickListener(this);
        binding.webViewButton.setOnClickListener(this);
        binding.browserButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.token_button: {
                String token = binding.tokenInput.getText().toString();
                // Empty input is rejected. Otherwise only a toast is shown here.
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
                // Unlike the web-view button, the browser path rejects empty input and adds no
                // scheme.
                if (TextUtils.isEmpty(url))  {
                    ToastUtils.showShort(this, "url 为空了啊~");
                    return;
                }
                Navigator.openBrowser(this, url);
            } break;
            default:
                break;
        }
    }
}
