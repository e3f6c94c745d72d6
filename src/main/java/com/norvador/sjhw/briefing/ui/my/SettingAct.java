/*
 * Settings screen that shows the cache size, opens the user agreement and privacy pages in
 * WebViewAct, and clears the cache or logs out after a confirmation dialog. Logout posts the
 * session token to signOut. On success or failure it then runs navigateToLogin, which clears the
 * local session and opens LoginWithMobileAct. Each dialog builder is created on first use and kept
 * for later taps.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.user.UserSession;
import app.util.CommonUtils;

import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.web.WebViewAct;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.ActivitySettingBinding;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SettingAct extends BaseEnjoyActivity implements View.OnClickListener {

    private ActivitySettingBinding binding;
    /**
     * Builders are kept for reuse, so the buttons and listeners are set only once per activity.
     */
    private AlertDialog.Builder logoutDialog;
    private AlertDialog.Builder clearCacheDialog;

    @Override
    public void initContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_setting);
        binding.backView.setOnClickListener(this);
        // The cache size is read once at start; afterwards only the clear action changes this
        // text.
        binding.cacheSizeView.setText(CommonUtils.getCacheSize(this));
        binding.xieyiView.setOnClickListener(this);
        binding.logoutBtn.setOnClickListener(this);
        binding.privacyView.setOnClickListener(this);
        binding.cacheSizeView.setOnClickListener(this);
    }

    private void logout() {
        Map<String, Object> params = new ArrayMap<>();
        // The request carries the current session token, read before the call starts.
        params.put("token", UserSession.getToken());
        showLoading();
        addDisposable(ServiceHolder.getInstance()
                .create(MemberApi.class)
                .signOut(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse resp) {
                        hideLoading();
                        navigateToLogin();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideLoading();
                        navigateToLogin();
                    }
                }));
    }

    private void navigateToLogin() {
        // Drops the push alias and the user before leaving, so this device stops getting pushes
        // for the old account and the next start asks for a login; the screens below close too.
        WebaseManager.removePushAlias();
        UserSession.setUser(null);
        Navigator.startActivity(this, LoginWithMobileAct.class);
        finishAffinity();
    }

    @Override
    public void onClick(View v) {
        switch (clickId(v)) {
            case R.id.backView:
                finish();
                break;
            case R.id.cacheSizeView:
                showClearCacheDialog();
                break;
            case R.id.xieyiView:
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://content.mall.example/agreement/app_protocol.html");
                bundle.putString("title_key", "用户协议");
                Navigator.startActivityWithExtras(this, WebViewAct.class, bundle);
                break;
            case R.id.privacyView:
                Bundle bundle1 = new Bundle();
                bundle1.putString("webUrl", "http://content.mall.example/agreement/app_policy.html");
                bundle1.putString("title_key", "隐私协议");
                Navigator.startActivityWithExtras(this, WebViewAct.class, bundle1);
                break;
            // There is no default branch; a view with any other id does nothing.
            case R.id.logoutBtn:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(this);
            logoutDialog.setTitle("提示");
            logoutDialog.setMessage("确定退出登录?");
            logoutDialog.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed first; logout then shows its own loading indicator
                    // until signOut answers.
                    dialog.dismiss();
                    logout();
                }
            });
            logoutDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // show() creates and shows a new dialog from the kept builder on each tap.
        logoutDialog.show();
    }

    private void showClearCacheDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new AlertDialog.Builder(this);
            clearCacheDialog.setTitle("提示");
            clearCacheDialog.setMessage("确定清除缓存?");
            clearCacheDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The placeholder text stays up for 800 ms. clearCache then runs on the main
                    // thread through postDelayed, and the text is set to "0KB" without measuring
                    // the cache again.
                    binding.cacheSizeView.setText("正在清除...");
                    binding.cacheSizeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.clearCache(SettingAct.this);
                            binding.cacheSizeView.setText("0KB");
                        }
                    }, 800);
                }
            });
            clearCacheDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        clearCacheDialog.show();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.backView) return R.id.backView;
        if (v == binding.cacheSizeView) return R.id.cacheSizeView;
        if (v == binding.xieyiView) return R.id.xieyiView;
        if (v == binding.privacyView) return R.id.privacyView;
        if (v == binding.logoutBtn) return R.id.logoutBtn;
        return v.getId();
    }
}
