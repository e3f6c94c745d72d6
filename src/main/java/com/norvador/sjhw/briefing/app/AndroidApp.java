/*
 * Application entry point that sets up the app's SDKs once per process and keeps a static instance
 * that other code reaches through getAppContext. onCreate runs a fixed sequence: analytics, web
 * base, routing, common core, user session, image and video SDKs, WeChat, HTTP, the nine-grid
 * image loader, and finally push. The static block registers the global refresh header and footer
 * when the class loads, which is before any activity builds a refresh layout. Push setup registers
 * the device and installs a notification click handler. It then binds the logged-in user's id as
 * an alias, once right away and again after registration succeeds.
 */
package com.norvador.sjhw.briefing.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.push.library.PushRegistrar;
import com.solnorio.android.common.AppCore;
import com.solnorio.android.common.Logger;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.briefing.ui.login.SplashActivity;
import com.norvador.sjhw.briefing.video.VideoManager;
import com.norvador.sjhw.wxapi.WeChatApiManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.user.UserSession;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AndroidApp extends Application {
    /**
     * Assigned at the start of onCreate and read by getAppContext and the notification click
     * handler; it stays null until the framework has called onCreate.
     */
    protected static AndroidApp instance;

    /**
     * 开启后, 会在应用启动时打开ARouter的调试功能
     */
    protected boolean debugMode = false;

    /**
     * 用于 MultiDex 加载
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate, so that classes in secondary dex files can be
        // loaded before onCreate and the rest of startup run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (debugMode) {
            debugMode = true;
        }

        // Assigned before any SDK setup because initPush calls bindPushAlias, which goes through
        // getAppContext and so needs instance to be non-null.
        instance = this;

        /*
         * 初始化友盟基础库
         */
        UMConfigure.init(this, "", "ANDROID_APP", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        // 页面采集模式为自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        /*
         * Solnorio-Android-WebBase 初始化
         */
        WebaseManager.init(this);

        /*
         * 阿里路由(Alibaba ARouter) 初始化
         */
        if (debugMode) {
            // The debug switches are turned on before ARouter.init so that they apply from
            // initialization onward.
            ARouter.openLog();
            ARouter.openDebug();
        }
        // The generated route tables go into ARouter's router-map cache, where init finds them
        // in the host too (no dex to scan there): see RouteTables.
        RouteTables.cache(this);
        ARouter.init(this);

        /*
         * Solnorio-Android-Common 初始化
         */
        AppCore.init(this,
                "",
                1000400,
                "",
                debugMode,
                getPackageName().equals(getProcessName(android.os.Process.myPid())));

        /*
         * 会话管理初始化
         */
        UserSession.init(this);

        Fresco.initialize(this);

        /*
         * 短视频SDK初始化
         */
        VideoManager.getInstance().init(this);

        WeChatApiManager.getInstance().register(this, "");

        /**
         *
         * okhttpfinal 配置
         */
        QupaiHttpFinal.getInstance().initOkHttpFinal();

        /*
         * 代理AssNineGridView内的异步图片如何加载
         */
        AssNineGridView.setImageLoader(new AssNineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                // An empty url hides the cell with INVISIBLE, which keeps its slot in the grid.
                // Both branches set visibility, so a view never keeps the state left by an earlier
                // call.
                if (TextUtils.isEmpty(url)) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    BindingAdapters2.loadRoundedImage(imageView, url);
                }
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });

        /*
         * 初始化推送
         */
        initPush();
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new DefaultRefreshHeaderCreator() {
                    @NonNull
                    @Override
                    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                        // Every header the refresh layout creates sets the layout's primary color
                        // to colorAccent; the footer creator below leaves colors unchanged.
                        layout.setPrimaryColorsId(new int[]{R.color.colorAccent});//全局设置主题颜色
                        return new ClassicsHeader(context);//指定为经典Header
                    }
                });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                new DefaultRefreshFooterCreator() {
                    @NonNull
                    @Override
                    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                        //指定为经典Footer
                        return new ClassicsFooter(context).setDrawableSize(20.0F);
                    }
                });
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    /**
     * Binds the current user id as a push alias of type ACCOUNT, and does nothing when no user is
     * logged in. The callback ignores whether binding worked.
     */
    public static void bindPushAlias(){
        if(UserSession.isLoggedIn()) {
            PushAgent pushAgent = PushAgent.getInstance(getAppContext());
            pushAgent.setAlias(UserSession.getUserId(), "ACCOUNT", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {

                }
            });
        }
    }

    /**
     * 初始化推送
     */
    private void initPush() {

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("");
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.log("TPush", "注册成功，设备token为：" + deviceToken);
                // Binds again once a device token exists, in addition to the direct call at the
                // end of initPush.
                bindPushAlias();
            }
            @Override
            public void onFailure(String errorCode, String errorDesp) {
                Logger.log("TPush", "" + errorCode + "" +errorDesp);
            }
        });



        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // A null message or one without a custom payload opens SplashActivity. Otherwise
                // the payload is parsed as a URI and opened with an ACTION_VIEW intent.
                if (msg == null || org.apache.commons.lang3.StringUtils.isEmpty(msg.custom)) {
                    Navigator.startActivity(instance, SplashActivity.class);
                }else{
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.custom));
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // Application context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });



        PushRegistrar.registerXiaomi((Context) this);
        PushRegistrar.registerHuawei(this);

        PushRegistrar.prepareChannels(this);
        PushRegistrar.prepareNotifications(this);

        // Binds right away for a user who is already logged in at startup; onSuccess binds again
        // after registration.
        bindPushAlias();
    }

    /**
     * Reads the current process name from /proc/<pid>/cmdline. onCreate compares the name with the
     * package name, so AppCore.init receives true only in the process named after the package. Any
     * failure returns null, and that comparison then gives false.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also removes the NUL characters that end each argument in cmdline, because
                // String.trim strips every leading or trailing char at or below U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
