/*
 * Base tab activity that lets initContent build the layout, then installs the Toolbar with id
 * child_toolbar as the action bar and calls onSetupComplete. Back-key handling can require a
 * second press within 2000 ms to exit, and any loading indicator is hidden when the activity
 * stops.
 */
package com.solnorio.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeActivity;
import com.norvador.sjhw.R;

public abstract class EnjoyTabActivity extends BaseWeActivity {
    protected Toolbar toolbar;

    /**
     * 是否允许按两次返回键退出
     */
    protected boolean enableDoubleBackExit() {
        return false;
    }

    /**
     * 按返回键退出
     */
    private void exitOnBackPressed() {
        // Private here, so subclasses cannot change the exit step; it calls the superclass
        // onBackPressed directly.
        super.onBackPressed();
    }

    /**
     * 初始化自定义设置
     */
    public abstract void initContent(Bundle savedInstanceState);

    public void onSetupComplete() {
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        initContent(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.child_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Dispatches to setToolbarTitle, which subclasses may override.
            setToolbarTitle(getTitleText());
        }
        onSetupComplete();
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
            // More than 2000 ms since the last toast counts as a first press. Presses at 5000 and
            // 8000 ms both show the toast; presses at 5000 and 6000 ms exit.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any loading indicator once the activity is no longer visible.
        hideLoading();
    }

    public void setToolbarTitle(CharSequence title) {
        // Null or empty titles are ignored.
        if (toolbar != null && !TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

}
