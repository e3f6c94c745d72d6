/*
 * A header block that shows a supplier's avatar, name, shop age and total sales, plus a
 * horizontally paged list of coupons with two coupons on each page. setCoupons builds the pages
 * and switches the coupon area and the next button on or off. The next button moves forward one
 * page, and a page callback hides it on the last page. Clicks on coupon items are forwarded to the
 * presenter set by setOnClickPresenter. refresh redraws the pages after a coupon's state changes.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.SupplierInfo;
import com.lornelio.malt.api.model.WrapperShopCouponInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnorio.android.library.webase.util.TextFormatter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.ShopCouponItem;
import com.norvador.sjhw.binding.BindingAdapters2;

import java.util.List;

public class ShopInfoHeaderView extends LinearLayout implements View.OnClickListener, ItemClickListener<ShopCouponItem> {
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView registerView;
    private TextView salesView;
    private ViewGroup couponContainer;
    private ImageView nextButton;
    private ViewPager2 couponPager;

    /**
     * The adapter's type is public, but the coupon pages are filled only through setCoupons.
     */
    public LoadMoreAdapter<ShopCouponItem> couponAdapter;

    private ItemClickListener<ShopCouponItem> clickPresenter;

    public ShopInfoHeaderView(Context context) {
        this(context, null);
    }

    public void setOnClickPresenter(ItemClickListener<ShopCouponItem> presenter) {
        this.clickPresenter = presenter;
    }

    public ShopInfoHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopInfoHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_shop_info_header, this);

        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.title);
        registerView = (TextView) findViewById(R.id.register_days);
        salesView = (TextView) findViewById(R.id.sales);
        couponContainer = (ViewGroup) findViewById(R.id.coupon_container);
        nextButton = (ImageView) findViewById(R.id.button_next);
        couponPager = (ViewPager2) findViewById(R.id.coupon_pager);

        couponAdapter = new LoadMoreAdapter<ShopCouponItem>() {
        };

        couponPager.setAdapter(couponAdapter);

        couponAdapter.setOnItemClickListener(this);

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = couponPager.getCurrentItem();
                // Moves one page forward with animation. The page callback hides the button when
                // the last page is reached.
                couponPager.setCurrentItem(pos + 1, true);
            }
        });

        couponPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages, position 1 keeps the button visible, and at position 2 the check 3
                // < 3 fails, so the button is hidden.
                if ((position + 1) < couponAdapter.getItemCount()) {
                    nextButton.setVisibility(VISIBLE);
                } else {
                    nextButton.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    public void setSupplierInfo(SupplierInfo supplierInfo) {
        BindingAdapters2.loadRoundedCornerAvatar(avatarView, supplierInfo.avatar);
        nameView.setText(supplierInfo.name);

        registerView.setText(TextFormatter.getAgeYears(supplierInfo.registerTime) + "年老店");
    }

    public void setTotalSales(String sales) {
        salesView.setText("累积销量：" + sales);
    }

    public void setCoupons(List<CouponInfo> coupons) {
        if (coupons != null && coupons.size() > 0) {
            // Clears existing items without notifying, then notifies once after all pages are
            // added.
            couponAdapter.clearItems(false);

            // 每页放两张优惠券
            int size = coupons.size();
            // The loop moves two coupons per pass: once through the i++ inside and once through
            // the loop update. For example, 5 coupons become pages (0,1), (2,3) and (4,null), so
            // there are three pages.
            for (int i = 0; i < size; i++) {
                CouponInfo coupon1 = coupons.get(i);
                CouponInfo coupon2 = null;
                i++;
                if (i < size) {
                    coupon2 = coupons.get(i);
                }

                couponAdapter.addItem(new ShopCouponItem(new WrapperShopCouponInfo(coupon1, coupon2)), false);
            }

            couponAdapter.notifyDataSetChanged();

            couponContainer.setVisibility(VISIBLE);

            // Sets the button for the first page shown right after loading. Later pages are
            // handled by the page callback.
            if (couponAdapter.getItemCount() > 1) {
                nextButton.setVisibility(VISIBLE);
            } else {
                nextButton.setVisibility(GONE);
            }
        } else {
            // A null or empty list only hides the coupon area. Any previously built pages stay in
            // the adapter.
            couponContainer.setVisibility(GONE);
        }
    }

    public void refresh() {
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, ShopCouponItem data) {
        // With no presenter set, coupon clicks are dropped.
        if (clickPresenter != null) {
            clickPresenter.onItemClick(view, data);
        }
    }
}
