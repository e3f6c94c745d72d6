/*
 * Shows one product's detail page. onCreateView reads the "item_id" argument and inflates the
 * data-bound layout, onViewCreated wires the tab indicator, banner and click handlers, and
 * onActivityCreated starts loadGoodsDetail. When that request succeeds, the first returned
 * GoodsInfo is stored and then feeds the banner, the binding's buy state, the detail/evaluation
 * pager and the cart and buy-now actions. The chosen quantity lives in buyCount, capped by the
 * stock held in storeCount. Cart membership is tracked as a list of goods ids on the UserSession
 * user, and the badge is redrawn from it after an add to cart and on any activity result.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.AdvertInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.SupplierInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.GoodsApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding2.GoodsDetailBinding;
import com.norvador.sjhw.briefing.model.PageTabInfo;
import com.norvador.sjhw.briefing.ui.dialogs.GoodsPosterShareDialog;
import com.norvador.sjhw.briefing.ui.home.FeedListFragment;
import com.norvador.sjhw.briefing.ui.my.ChatListAct;
import com.norvador.sjhw.briefing.ui.order.SettlementPageAct;
import com.norvador.sjhw.briefing.ui.order.ShopCartAct;
import com.norvador.sjhw.pricing.PriceHelper;
import com.youth.banner.Banner;

import app.user.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 商品详情Fragment
 */

public class GoodsDetailFrg extends BaseWeFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView. The badge, the quantity text, the banner, the pager views and the
     * buy state are all reached through it, so no handler here may run before the view exists.
     */
    private GoodsDetailBinding binding;

    /**
     * Kept only to switch off both pull-to-refresh and load-more in onCreateView.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Product uuid taken from the "item_id" fragment argument and sent as the single entry of
     * "uuids" in loadGoodsDetail.
     */
    private String itemId;

    /**
     * 1-based number of the banner page on screen, shared with the layout through setPageIndex.
     * The banner listener sets it to position + 1, so page 0 shows as 1.
     */
    private ObservableInt pageIndex = new ObservableInt(1);

    protected Banner banner;

    /**
     * Created only when loadGoodsDetail succeeds, so the ViewPager has no adapter before then, and
     * initData depends on it being set.
     */
    private DetailPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Labels for the indicator. Both are added in onCreateView, before initNavigator reads them in
     * onViewCreated.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Stays null until loadGoodsDetail succeeds with a non-empty model; the cart and buy handlers
     * do nothing while it is null, the share sheet shows nothing, and the tab handlers read it
     * without a check.
     */
    private GoodsInfo goodsInfo;

    /**
     * Quantity chosen on the page. It starts at 1, is kept between 1 and storeCount by the minus
     * and plus handlers, and is copied into goodsInfo.buyNumber before a cart or buy-now request.
     */
    private int buyCount = 1;
    /**
     * Stock copied from goodsInfo.store. It stays 0 until the detail loads, so the plus handler
     * refuses any increase before then.
     */
    private int storeCount;

    /**
     * Fills the pager with the two tab entries, details and evaluation, clearing existing items
     * first so a repeated call does not add them twice.
     */
    private void initData() {
        List<PageTabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new PageTabInfo("详情","DETAIL",1L));
        tabInfos.add(new PageTabInfo("评价","EVALUATION",2L));

        if(pagerAdapter.getCount() > 0) pagerAdapter.clearItems();
        pagerAdapter.addItems(tabInfos);
    }

    /**
     * Builds the MagicIndicator tab strip from tabTitles and links it to viewPager, so swiping the
     * pager moves the indicator and tapping a title selects that page.
     */
    private void initNavigator(){
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#626262"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(getActivity(), 2));
                indicator.setYOffset(UIUtil.dip2px(getActivity(), 7));
                indicator.setColors(Color.parseColor("#D2A837"));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    /**
     * Left empty; the detail request is started from onActivityCreated instead.
     */
    @Override
    public void loadData() {
    }

    /**
     * Shows the number of ids in the session cart list on the badge, or hides the badge when that
     * number is 0.
     */
    private void refreshCartBadge() {
        int count = getCartCount();
        if (count > 0){
            binding.cartCountText.setText(String.valueOf(count));
            binding.cartCountText.setVisibility(View.VISIBLE);
        }else {
            binding.cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and onViewCreated, so the binding, banner and viewPager used by
        // the response handler already exist.
        loadGoodsDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the badge for every result, whatever the request code, which covers returning
        // from the cart page opened with code 602.
        refreshCartBadge();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_shop_cart: {
                if (buyCount <= 1) {//最少为1
                    return;
                }
                // Only reached when buyCount is at least 2, so the result is never below 1.
                buyCount--;
                binding.buyNumberText.setText(String.valueOf(buyCount));
            }
            break;
            case R.id.goods_detail_iv_34: {
                if (buyCount >= storeCount) {//不能比总数大了就不能加了
                    ToastUtils.showShort(getActivity(),"已是最大库存");
                    return;
                }
                // Example: with storeCount 3, presses take buyCount from 1 to 2 to 3, and a
                // further press shows the max-stock toast instead.
                buyCount++;
                binding.buyNumberText.setText(String.valueOf(buyCount));
            }
            break;
            case R.id.tv_action:
                // Nothing happens until the detail has loaded. The chosen quantity is copied onto
                // the shared goodsInfo before the request reads it.
                if (goodsInfo == null) break;
                goodsInfo.buyNumber = buyCount;
                addToCart(goodsInfo);
            break;
            case R.id.goods_detail_tv_30: {
                // Same guard as the cart action; buyNow then carries the quantity on to the
                // settlement page.
                if (goodsInfo == null) break;
                goodsInfo.buyNumber = buyCount;
                buyNow(goodsInfo);
            }
            break;
            case R.id.goods_detail_iv_14: {
                GoodsPosterShareDialog dialog = new GoodsPosterShareDialog(getActivity(),goodsInfo);
                dialog.showDialog(getContext());
            }
            break;
            case R.id.tv_original_price: {
                // Opens the cart page for a result with request code 602, so onActivityResult
                // redraws the badge when the user comes back.
                Navigator.startFragmentActivityForResult(GoodsDetailFrg.this, ShopCartAct.class, new Bundle(), 602);
            }
                break;
            case R.id.goods_detail_tv_26:{//客服
                // Opens the customer-service chat with fixed relationId and titleName extras.
                Bundle extras = new Bundle();
                extras.putString("relationId","11111111");
                extras.putString("titleName","优选商城客服");
                Navigator.startFragmentActivityWithExtras(GoodsDetailFrg.this,ChatListAct.class,extras);
            }
            // The chat case above has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Chains two requests: the supplier list first, then the product by uuid. Only when the second
     * returns a successful, non-empty list does it open the settlement page, with the chosen
     * quantity copied onto the first returned item.
     */
    private void buyNow(GoodsInfo goodsInfo) {
        Map<String, Object> map = new HashMap<>();
        // Single-element uuid set, the same request shape that loadGoodsDetail uses.
        map.put("uuids", Collections.singleton(goodsInfo.uuid));
        ///加载供应商信息
        fetchSuppliers()
                .flatMap(new Function<CommonResult<List<SupplierInfo>>, Observable<CommonResult<List<GoodsInfo>>>>() {
                    @Override
                    public Observable<CommonResult<List<GoodsInfo>>> apply(CommonResult<List<SupplierInfo>> listCommonResult) {
                        // Runs whatever the supplier response was; that response matters only for
                        // the side effect in fetchSuppliers.
                        return ServiceHolder.getInstance().create(GoodsApi.class).listItemsByIds(RequestBodies.toJsonBody(map)).hide();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResult<List<GoodsInfo>>>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommonResult<List<GoodsInfo>> listCommonResult) {
                        if (listCommonResult.isSuccess() && listCommonResult.model != null && !listCommonResult.model.isEmpty()){
                            Bundle extras = new Bundle();
                            // The item comes fresh from the server, so the quantity chosen here is
                            // set on it before the list is passed along.
                            listCommonResult.model.get(0).buyNumber = goodsInfo.buyNumber;
                            extras.putSerializable("goodsInfoList", (Serializable) listCommonResult.model);
                            Navigator.startActivityWithExtras(getContext(),SettlementPageAct.class,extras);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the user sees no message and stays on the
                        // page.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });



    }

    /**
     * Fetches valid merchants as one page of up to 999 on the io scheduler. Each successful
     * response is handed to PriceHelper.setSuppliers and then passed on unchanged.
     */
    private Observable<CommonResult<List<SupplierInfo>>> fetchSuppliers() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", 1);
        params.put("pageSize", 999);
        Observable<CommonResult<List<SupplierInfo>>> observable = ServiceHolder.getInstance().create(GoodsApi.class)
                .listValidMerchants(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<CommonResult<List<SupplierInfo>>>() {
                    @Override
                    public void accept(CommonResult<List<SupplierInfo>> response) throws Exception {
                        if (response != null && response.isSuccess()) {
                            PriceHelper.setSuppliers(response.model);
                        }
                    }
                });
        return observable.hide();
    }

    /**
     * Counts the ids in the session user's cart list; a null or empty list gives 0.
     */
    private int getCartCount() {
        List<String> cartGoodsIds = UserSession.getUser().cartGoodsIds;
        if (cartGoodsIds != null && cartGoodsIds.size() > 0){
            return  cartGoodsIds.size();
        }else{
            return 0;
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the view is built, so loadGoodsDetail, started later, has the id.
        itemId = (String) getArgument("item_id");
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_goods_detail, container, false);
        binding.setPageIndex(pageIndex);

        refreshLayout = binding.refreshLayout;
        // The layout is a SmartRefreshLayout, but neither of its gestures is used here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        tabTitles.add("详情");
        tabTitles.add("评价");

        // Draws the badge from the session before any network call.
        refreshCartBadge();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magicIndicator = binding.magicIndicator;
        viewPager = binding.viewPager;
        banner = binding.banner;
        banner.setBannerStyle(0);

        // Needs viewPager and magicIndicator, which are assigned just above. The pager gets its
        // adapter later, in loadGoodsDetail.
        initNavigator();

        // Every view sends its clicks to onClick, which dispatches on the view id.
        binding.cartView.setOnClickListener(this);
        binding.backView.setOnClickListener(this);
        binding.addView.setOnClickListener(this);
        binding.subView.setOnClickListener(this);
        binding.addCartView.setOnClickListener(this);
        binding.buyNowView.setOnClickListener(this);
        binding.shareView.setOnClickListener(this);
        binding.serviceView.setOnClickListener(this);
    }

    /**
     * Posts itemId, supplierId and qty to saveCart while a loading indicator shows. The indicator
     * is hidden on both success and failure.
     */
    private void addToCart(GoodsInfo goodsInfo) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", goodsInfo.uuid);
        map.put("supplierId", goodsInfo.supplierId);
        map.put("qty", goodsInfo.buyNumber);
        Observable<CommonResponse> observable = ServiceHolder.getInstance().create(OrderApi.class)
                .saveCart(RequestBodies.toJsonBody(map))
                .compose(RxUtils.<CommonResponse>ioMainTransformer());

        ResultObserver resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse model) {
                // A response that arrives but is not successful shows no message and leaves the
                // cart id list as it was.
                if (model != null && model.isSuccess()) {
                    ToastUtils.showShort(getContext(), "已加入购物车");
                    // Records the id locally so the badge can update without fetching the cart
                    // again.
                    addCartGoodsId(goodsInfo.uuid);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);

    }

    /**
     * Adds uuid to the session user's cart id list without duplicates, creating the list when it
     * is null or empty, writes the user back through UserSession.setUser and redraws the badge.
     * Example: ids [a, b] plus b stays [a, b] with badge 2; plus c gives [a, b, c] with badge 3.
     */
    private void addCartGoodsId(String uuid) {
        List<String> cartGoodsIds = UserSession.getUser().cartGoodsIds;
        if (cartGoodsIds != null && cartGoodsIds.size() > 0) {
            if (!cartGoodsIds.contains(uuid)){
                cartGoodsIds.add(uuid);
                UserSession.getUser().cartGoodsIds = cartGoodsIds;
                UserSession.setUser(UserSession.getUser());
            }
        } else {
            List<String> newCartGoods = new ArrayList<>();
            newCartGoods.add(uuid);
            UserSession.getUser().cartGoodsIds = newCartGoods;
            UserSession.setUser(UserSession.getUser());
        }
        refreshCartBadge();
    }

    /**
     * Requests the product by its uuid. On a successful, non-empty response it keeps the first
     * item as goodsInfo and drives the rest of the page from it.
     */
    private void loadGoodsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("uuids", Collections.singleton(itemId));
        Observable<CommonResult<List<GoodsInfo>>> observable = ServiceHolder.getInstance().create(GoodsApi.class)
                .listItemsByIds(RequestBodies.toJsonBody(map))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.<CommonResult<List<GoodsInfo>>>ioMainTransformer());
        ResultObserver resultObserver = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> listCommonResult) {
                if (listCommonResult.isSuccess()) {
                    if (listCommonResult.model != null && listCommonResult.model.size() > 0) {
                        List<AdvertInfo> imgList = new ArrayList<>();
                        goodsInfo = listCommonResult.model.get(0);
                        // Sets the cap that the plus handler checks against.
                        storeCount = goodsInfo.store;
                        // Each image URL becomes an AdvertInfo so the banner helper can show it.
                        for (String item : goodsInfo.itemImages) {
                            AdvertInfo advertInfo = new AdvertInfo();
                            advertInfo.imgUrl = item;
                            imgList.add(advertInfo);
                        }
                        setupBanner(imgList);

                        binding.setGoodsInfo(goodsInfo);


                        // Off-shelf checks come before stock. An item that is unavailable, deleted
                        // or offline shows the off-shelf tip even when store is positive, and only
                        // a listed item with store 0 or less shows the out-of-stock tip. Example:
                        // available "Y", hasDel "N", hasOnline "Y" and store 0 give the
                        // out-of-stock tip with canBuy false.
                        if ("N".equals(goodsInfo.available) || "Y".equals(goodsInfo.hasDel) || "N".equals(goodsInfo.hasOnline)) {
                            binding.setTipText("商品已下架");
                            binding.setCanBuy(false);
                        } else if (goodsInfo.store <= 0) {
                            binding.setTipText("商品缺货");
                            binding.setCanBuy(false);
                        } else {
                            binding.setCanBuy( true);
                        }

                        // The pager adapter is built here, once goodsInfo is set, because its
                        // getItem reads goodsInfo for both tabs.
                        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        initData();

                    }
                }
                // Reached for every successful response, even when the result flag is false or the
                // list is empty.
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getActivity(), e.getLocalizedMessage());
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it sets the image count on the binding,
     * attaches the page counter listener and loads the images into the banner.
     */
    private void setupBanner(final List<AdvertInfo> advertInfos) {
        if (advertInfos != null && advertInfos.size() != 0){
            // Height is the width divided by factor, so with factor 1 the box is square. Example:
            // a 1080px screen at 3x density loses 72px for 24dp, giving 1008 by 1008.
            float width = CommonInit.screenWidth - CommonInit.dp2px(getContext(), 24);
            float factor = 1f;
            int height = (int) (width / factor);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.height = height;

            // Passed to the layout together with pageIndex.
            binding.setImageCount(advertInfos.size());
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Banner positions start at 0, while the displayed counter starts at 1.
                    pageIndex.set(position + 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            BindingAdapters.setAdvertBannerWithLoader(banner, advertInfos, 0);
        }
    }

    /**
     * Pager adapter for the detail tabs. Its pages are built from goodsInfo, so it is only created
     * after the detail has loaded.
     */
    public class DetailPagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();

            // Position 0 gets the detail image URLs under "images", and position 1 gets the uuid
            // under "item_id" for the evaluation list. Any other position gets a FeedListFragment
            // with empty arguments.
            switch (position){
                case 0:
                    args.putStringArrayList("images", (ArrayList<String>) goodsInfo.detailImages);
                    return BaseWeFragment.newInstance(GoodsDetailImgFrg.class, args);
                case 1:
                    args.putString("item_id", goodsInfo.uuid);
                    return BaseWeFragment.newInstance(GoodsEvaluationFrg.class, args);
                default:
                    return BaseWeFragment.newInstance(FeedListFragment.class, args);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the PageTabInfo that initData added at that position.
            PageTabInfo pageInfo = getItemData(position);
            return pageInfo.getTitle();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // Stores the page the superclass returns in the inherited fragments map under its
            // position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

    }

}
