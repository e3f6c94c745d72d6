/*
 * Home screen that hosts four tab fragments in a ViewPager driven by a five-item bottom
 * navigation, whose middle item opens the publish screen instead of a tab. readIntent parses the
 * launch intent and each new intent into a target tab and optional order or shop pages, which
 * openPendingDetail opens once. For a new user it shows a promotional alert whose click loads
 * new-user coupons, shows them in a CouponDialog and claims the tapped one. Sticky TextFlag events
 * from EventBus set or clear the badges over the good-thing and my tabs.
 */
package com.norvador.sjhw.briefing.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvador.sjhw.R;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.tabs.library.TabPagerController;
import com.solnorio.android.tabs.library.item.SimpleTabItem;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.norvador.sjhw.model.TextFlag;
import com.norvador.sjhw.briefing.ui.feeds.publish.PublishFeedAct;
import com.norvador.sjhw.briefing.ui.good.TabGoodThingFrg;
import com.norvador.sjhw.briefing.ui.home.FeedHomeFragment;
import com.norvador.sjhw.briefing.ui.my.MyFragment;
import com.norvador.sjhw.briefing.ui.order.HasPaidDetailAct;
import com.norvador.sjhw.briefing.ui.shop.ShopIndexAct;
import com.norvador.sjhw.briefing.ui.videos.VideoListFragment;

import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/home")
public class MainActivity extends BaseEnjoyActivity {
    private BottomNavigationViewEx bottomNavigation;
    private TabPagerController tabsAdapter;
    private ViewPager viewPager;
    /**
     * Tab order fixes the pager indexes used throughout: 0 home, 1 video, 2 good things, 3 my.
     */
    private List<SimpleTabItem> tabList;

    private String orderNo;
    private String supplierId;
    /**
     * The toWhere extra of the latest intent; 1 means the good-thing tab, anything else means the
     * home tab in onNewIntent.
     */
    private int launchTarget;
    /**
     * -1 means no tab is pending.
     */
    private int pendingTabIndex = -1;
    private FeedHomeFragment feedHome;
    /**
     * Badges over the bottom navigation items, created in initContent and shown or hidden by
     * onEvent and clearBadge.
     */
    private q.rorbin.badgeview.Badge homeBadge;
    private q.rorbin.badgeview.Badge videoBadge;
    private q.rorbin.badgeview.Badge goodThingBadge;
    private q.rorbin.badgeview.Badge myBadge;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Read before the tabs are built so launchTarget is known for the first-launch tab choice
        // at the end.
        readIntent(getIntent());
        setContentView(R.layout.activity_index);
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);
        tabList = new ArrayList<>();
        feedHome = BaseWeFragment.newInstance(FeedHomeFragment.class, new Bundle());
        tabList.add(new SimpleTabItem("1", feedHome));
        tabList.add(new SimpleTabItem("2", BaseWeFragment.newInstance(VideoListFragment.class, new Bundle())));
        tabList.add(new SimpleTabItem("3", BaseWeFragment.newInstance(TabGoodThingFrg.class, new Bundle())));
        tabList.add(new SimpleTabItem("4", BaseWeFragment.newInstance(MyFragment.class, new Bundle())));
        // A limit equal to the tab count keeps all four fragments alive while switching.
        viewPager.setOffscreenPageLimit(tabList.size());
        tabsAdapter = new TabPagerController(getSupportFragmentManager(), viewPager, tabList);
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.enableAnimation(false);
        bottomNavigation.enableItemShiftingMode(false);
        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.setItemHorizontalTranslationEnabled(false);
        // One badge per tab over its bottom-navigation item (menu order: home, video, publish, good, my).
        homeBadge = createBadge(0);
        videoBadge = createBadge(1);
        goodThingBadge = createBadge(3);
        myBadge = createBadge(4);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Menu items map to pager indexes that skip the publish item, so item_good is tab
                // 2 and item_my tab 3; each tab also resets the status bar color and sets or
                // clears the title.
                switch (menuItem.getItemId()) {
                    case R.id.item_home:
                        com.leaf.library.StatusBarUtil.setColor(MainActivity.this, Color.WHITE);
                        clearTitle();
                        tabsAdapter.selectTab(0);
                        break;
                    case R.id.item_news:
                        com.leaf.library.StatusBarUtil.setColor(MainActivity.this, Color.WHITE);
                        setTitleRes(R.string.home_alivc);
                        tabsAdapter.selectTab(1);
                        break;
                    case R.id.item_good:
                        com.leaf.library.StatusBarUtil.setColor(MainActivity.this, Color.WHITE);
                        setTitleRes(R.string.home_goodthing);
                        tabsAdapter.selectTab(2);
                        break;
                    case R.id.item_my:
                        com.leaf.library.StatusBarUtil.setColor(MainActivity.this, Color.WHITE);
                        setTitleRes(R.string.title_my);
                        tabsAdapter.selectTab(3);
                        break;
                    case R.id.item_doodoo:
                        openPublish();
                        break;
                }
                return true;
            }
        });
        // Restores the selected tab once the listener and tabs exist; on a fresh start
        // savedInstanceState is null and the check below applies.
        tabsAdapter.restoreState(savedInstanceState);
        // toWhere 1 on the first intent opens the good-thing tab too, as onNewIntent does.
        if (savedInstanceState == null && launchTarget == 1) {
            selectTab(2);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 判断是否为新客户
        if (org.apache.commons.lang3.StringUtils.equals("Y", UserSession.getUser().hasSprog)) {
            showAlert();
        }
        // Deep-linked order or shop pages from the launch intent are opened here, after the home
        // screen is created.
        openPendingDetail();
    }

    private q.rorbin.badgeview.Badge createBadge(int menuIndex) {
        // Child 0 of the bottom navigation is its menu view, whose children are the item views in
        // menu order, so menuIndex counts the publish item.
        android.view.ViewGroup menuView = (android.view.ViewGroup) bottomNavigation.getChildAt(0);
        return new q.rorbin.badgeview.QBadgeView(this).bindTarget(menuView.getChildAt(menuIndex));
    }

    /**
     * Takes a pager tab index, not a menu index: 2 hides the good-thing badge and 3 the my badge,
     * while values outside 0..3 do nothing.
     */
    private void clearBadge(int index) {
        switch (index) {
            case 0:
                if (homeBadge != null) {
                    homeBadge.hide(false);
                }
                break;
            case 1:
                if (videoBadge != null) {
                    videoBadge.hide(false);
                }
                break;
            case 2:
                if (goodThingBadge != null) {
                    goodThingBadge.hide(false);
                }
                break;
            case 3:
                if (myBadge != null) {
                    myBadge.hide(false);
                }
                break;
        }
    }

    public void showAlert() {
        // Returns early while a previous alert is still showing or the activity is finishing, so
        // repeated calls do not stack alerts.
        if(alertDialog != null && alertDialog.isShowing()){
            return;
        }
        if(isFinishing()){
            return;
        }
        alertDialog = null;
        // The alert content is built locally: a closable 932 by 1062 image, which AlertInfoDialog
        // scales to 80% of the screen width.
        AlertInfoMO alertInfo = new AlertInfoMO();
        alertInfo.canClose = true;
        alertInfo.id = 1;
        alertInfo.imageWidth = 932;
        alertInfo.imageHeight = 1062;
        alertInfo.resId = R.drawable.bg_new_user_dialog;
        alertDialog = new AlertInfoDialog(alertInfo, new AlertInfoDialog.AlertDialogListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onClick() {
                //领券
                loadCoupons();
            }
        }).show(this);
    }

    private void loadCoupons() {
        // Asks for the first page of up to 10 normal, valid new-user coupons for this platform.
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", "1");
        params.put("pageSize", "10");
        params.put("status", "NORMAL");
        params.put("platform", "SJHW");
        params.put("type", "NEWER");
        params.put("validate", "Y");
        // Subscribed on an io thread and passed through RxUtils.ioMainTransformer; the observer is
        // then registered with addDisposable.
        final io.reactivex.Observable<CommonResult<List<CouponInfo>>> observable = ServiceHolder.getInstance().create(MemberApi.class).listTmpCoupons(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<CouponInfo>>> resultObserver = new ResultObserver<CommonResult<List<CouponInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CouponInfo>> model) {
                // The coupon dialog appears only for a successful result with at least one coupon;
                // an empty or failed result shows nothing.
                if (model != null && model.isSuccess() && model.model != null && model.model.size() > 0) {
                    showCouponDialog(model.model);
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onComplete() {
                // On completion the user is marked as no longer new and saved, so the check in
                // onPostCreate no longer shows the alert.
                if (UserSession.getUser() != null) {
                    UserSession.getUser().hasSprog = "N";
                    UserSession.setUser(UserSession.getUser());
                }
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    private void openPendingDetail() {
        // Each pending target is cleared to an empty string after its page starts, so the calls
        // from onPostCreate and onNewIntent open it once; if both are set, the order page starts
        // before the shop page.
        if (!TextUtils.isEmpty(orderNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("order_no", orderNo);
            Navigator.startActivityWithExtras(this, HasPaidDetailAct.class, bundle);
            orderNo = "";
        }
        if (!TextUtils.isEmpty(supplierId)) {
            Bundle bundle = new Bundle();
            bundle.putString("supplier_id_key", supplierId);
            Navigator.startActivityWithExtras(this, ShopIndexAct.class, bundle);
            supplierId = "";
        }
    }

    private void openPublish() {
        // Request code 700 is what onActivityResult matches to show the home tab after publishing.
        Navigator.startActivityForResult(this, PublishFeedAct.class, 700);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    /** Claims one coupon of the new-user list (领券) and tells the user the server's answer. */
    private void drawCoupon(CouponInfo coupon) {
        if (coupon == null) {
            return;
        }
        ResultObserver<com.lornelio.malt.api.model.DrawCouponRsp> observer = new ResultObserver<com.lornelio.malt.api.model.DrawCouponRsp>() {
            @Override
            public void onSuccess(com.lornelio.malt.api.model.DrawCouponRsp rsp) {
                // The server's answer (SUCCESS, OVER, RECEIVED, MISMATCH), told as ShopIndexFragment.claimCoupon does.
                com.solnorio.android.common.ToastUtils.showShort(MainActivity.this, "OVER".equals(rsp.model) ? "已经发放完毕~"
                        : "RECEIVED".equals(rsp.model) ? "已经领取过了~" : "MISMATCH".equals(rsp.model) ? "活动未开始或已经结束~"
                        : getString(R.string.coupon_drawn));
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed claim shows the error's message.
                com.solnorio.android.common.ToastUtils.showShort(MainActivity.this, e.getMessage());
            }
        };
        // Claims by the coupon's uuid; the observer is registered with addDisposable like the
        // coupon list request.
        ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.GoodsApi.class).drawCoupon(coupon.uuid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.<com.lornelio.malt.api.model.DrawCouponRsp>ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 599 switches to the tab stored in pendingTabIndex; the index is reset
        // either way so it applies once.
        // A feed published from the publish button (700) shows on the home tab.
        if (requestCode == 700 && resultCode == RESULT_OK) {
            selectTab(0);
        }
        if (requestCode == 599 && resultCode == RESULT_OK) {
            if (pendingTabIndex >= 0) {
                selectTab(pendingTabIndex);
            }
            pendingTabIndex = -1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so the subscription lasts from the first onResume until destroy,
        // including while stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextFlag textFlag) {
        // The sticky event is removed once handled so a later registration does not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(textFlag);
        // An enabled SHOP_CART shows the badge over the good-thing item and MESSAGE the one over
        // the my item; other texts are ignored.
        if (textFlag.enabled) {
            switch (textFlag.text) {
                case "SHOP_CART":
                    goodThingBadge.setBadgeNumber(-1);
                    break;
                case "MESSAGE":
                    myBadge.setBadgeNumber(-1);
                    break;
            }
        } else {
            switch (textFlag.text) {
                case "SHOP_CART": {
                    clearBadge(2);
                    break;
                }
                case "MESSAGE": {
                    // A disabled MESSAGE flag clears the my tab's message badge and the
                    // launcher's badge count.
                    clearBadge(3);
                    openTab(this, 0);
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntent overwrites launchTarget, while orderNo and supplierId change only when the
        // new intent carries a URI.
        readIntent(intent);
        // Any toWhere but 1 returns to the home tab; 1 selects the good-thing item and page, as
        // selectTab(2) would.
        if (launchTarget != 1) {
            selectTab(0);
        } else {
            bottomNavigation.setSelectedItemId(R.id.item_good);
            tabsAdapter.selectTab(2);
        }
        openPendingDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the check keeps the activity from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected tab for the restoreState call in initContent.
        tabsAdapter.saveState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        onLeaveForeground();
    }

    public void onEnterForeground() {
        // The shop page's back button (ShopHomeFragment) returns the home tab to its feeds.
        if (feedHome != null) {
            feedHome.showPage(1);
        }
    }

    public void onLeaveForeground() {
    }

    /**
     * Indexes outside 0..3 are ignored; 0 home, 1 video, 2 good things, 3 my.
     */
    public void selectTab(int index) {
        if (index < 0 || index > 3) return;
        switch (index) {
            case 0:
                bottomNavigation.setSelectedItemId(R.id.item_home);
                break;
            case 1:
                bottomNavigation.setSelectedItemId(R.id.item_news);
                break;
            case 2:
                bottomNavigation.setSelectedItemId(R.id.item_good);
                break;
            case 3:
                bottomNavigation.setSelectedItemId(R.id.item_my);
                break;
        }
        // The pager is switched directly by tab index after the bottom item is highlighted.
        tabsAdapter.selectTab(index);
    }

    private void readIntent(Intent intent) {
        if (intent == null) return;
        // toWhere defaults to 0, the home tab.
        launchTarget = intent.getIntExtra("toWhere", 0);
        Uri uri = intent.getData();
        if (uri == null) return;
        // Query parameters missing from the URI leave null here, which openPendingDetail treats as
        // nothing to open.
        orderNo = uri.getQueryParameter("orderno");
        supplierId = uri.getQueryParameter("supplierId");
    }

    public static void openTab(Context context, int index) {
        // Sets the launcher icon's badge count to the given number through ShortcutBadger; onEvent
        // passes 0 to clear it.
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, index);
    }


    /**
     * The alert dialog from showAlert, kept so showAlert can tell whether one is already showing.
     */
    AlertDialog alertDialog;
    private void showCouponDialog(List<CouponInfo> couponInfos){
        // Each call creates a new dialog; a tapped coupon is claimed by drawCoupon, and
        // CouponDialog then closes itself.
        CouponDialog couponDialog = new CouponDialog(this);
        couponDialog.setItemListener(new ItemClickListener<CouponItem>() {
            @Override
            public void onItemClick(View view, CouponItem item) {
                drawCoupon(item.coupon);
            }
        });
        couponDialog.showCoupons(couponInfos);
    }

    public boolean isHomeAsUpEnabled() {
        return false;
    }
}
