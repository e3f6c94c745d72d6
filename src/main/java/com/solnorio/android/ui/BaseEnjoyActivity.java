/*
 * Base activity that lets the subclass build its content in initContent, then finds a TitleToolbar
 * with id toolbar_main and installs its inner Toolbar as the action bar, titled from getTitleText.
 * It also reports app start to the push agent and offers an opt-in double-press back exit. Server
 * response messages are shown as toasts, and query parameters are read from the launching intent's
 * data URI.
 */
package com.solnorio.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.solnorio.android.common.Logger;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeActivity;
import com.solnorio.android.tabbar.TitleToolbar;
import com.norvador.sjhw.R;
import com.umeng.message.PushAgent;

public abstract class BaseEnjoyActivity extends BaseWeActivity {
    protected TitleToolbar titleToolbar;

    static {
        // Runs once when the class loads and applies to AppCompat process-wide, so vector
        // drawables can load from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set to this activity at the start of initViews; it is null before that.
     */
    protected Context context;

    /**
     * 是否允许按两次返回键退出
     */
    protected boolean enableDoubleBackExit() {
        return false;
    }

    /**
     * 按返回键退出
     */
    protected void exitOnBackPressed() {
        // Calls the superclass onBackPressed directly, so an onBackPressed override in a subclass
        // does not run on a double-back exit.
        super.onBackPressed();
    }

    /**
     * 初始化自定义设置
     */
    public abstract void initContent(Bundle savedInstanceState);

    @Override
    public final void initViews(Bundle savedInstanceState) {
        context = this;
        PushAgent.getInstance(context).onAppStart();

        // initContent must set the content view first. Otherwise findViewById returns null and
        // every title helper below does nothing.
        initContent(savedInstanceState);
        titleToolbar = (TitleToolbar) findViewById(R.id.toolbar_main);
        if (titleToolbar != null) {
            setSupportActionBar(titleToolbar.getToolbar());
            setToolbarTitle(getTitleText());
        }

        PushAgent.getInstance(context).onAppStart();
    }

    public void setTitleRes(@StringRes int resId) {
        if (titleToolbar != null) {
            titleToolbar.setTitle(resId);
        }
    }

    @Override
    protected void preCreate() {
        setStatusBarDarkMode(this, true);
    }

    private long lastBackPressTime = 0;
    private long currentBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (enableDoubleBackExit() && keyCode == KeyEvent.KEYCODE_BACK) {
            currentBackPressTime = System.currentTimeMillis();
            // Example: a press at 10000 ms after one at 0 shows the toast and records 10000. A
            // press at 11500 is 1500 ms later, within 2000, so it exits. Either way the key is
            // consumed.
            if (currentBackPressTime - lastBackPressTime > 2000) {
                ToastUtils.showOnUiThread(this, getString(R.string.please_double_back_to_exit), Toast.LENGTH_SHORT);
                lastBackPressTime = currentBackPressTime;
            } else {
                exitOnBackPressed();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void clearTitle() {
        if (titleToolbar != null) {
            titleToolbar.setTitle("");
        }
    }

    public void setToolbarTitle(CharSequence title) {
        // Null or empty titles are ignored, so use clearTitle to blank the title.
        if (titleToolbar != null && !TextUtils.isEmpty(title)) {
            titleToolbar.setTitle(title);
        }
    }

    public void showResponseMessage(CommonResponse response) {
        if (null != response) {
            // An empty server message falls back to the generic failure string; a null response is
            // only logged.
            if (TextUtils.isEmpty(response.msgInfo)) {
                ToastUtils.showShort(this, R.string.rsp_failure);
            } else {
                ToastUtils.showShort(this, response.msgInfo);
            }
        } else {
            Logger.log("response is null");
        }
    }

    public void showResponseMessage(CommonResult<?> response) {
        if (null != response) {
            if (TextUtils.isEmpty(response.msgInfo)) {
                ToastUtils.showShort(this, R.string.rsp_failure);
            } else {
                ToastUtils.showShort(this, response.msgInfo);
            }
        } else {
            Logger.log("response is null");
        }
    }

    public String getQueryParam(String name) {
        Intent intent = getIntent();
        if (null != intent) {
            Uri data = intent.getData();
            if (null != data) {
                try {
                    // Returns null when the parameter is absent. The empty string is returned only
                    // when there is no intent, no data URI, or the lookup throws, as it does for
                    // opaque URIs.
                    return data.getQueryParameter(name);
                } catch (Exception ignore) {
                }
            }
        }

        return "";
    }
}
