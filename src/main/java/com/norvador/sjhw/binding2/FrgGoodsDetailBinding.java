/*
 * Binds the goods-detail fragment layout to five inputs (a buy flag, an observable page index, a
 * tip text, the goods info and an image count) and refreshes only the views whose inputs changed.
 * Each setter stores its value, sets its own bit in dirtyBits and requests a rebind;
 * executeBindings then takes and clears those bits under the lock and tests each input's mask
 * before touching views. The count observable is also watched, so changing its value marks bit 1
 * through onFieldChange. Bit 32, set by invalidateAll, is part of every mask and forces a full
 * refresh.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.GoodsInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FrgGoodsDetailBinding extends GoodsDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * Bit layout: 1 count, 2 loading flag, 4 subtitle, 8 goods, 16 sales count, 32 full refresh;
     * it starts at -1 so every bit is set.
     */
    private long dirtyBits = -1L;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView countText;
    @NonNull
    private final View dividerTop;
    @NonNull
    private final TextView salesText;
    @NonNull
    private final View dividerBottom;
    @NonNull
    private final TextView subtitleText;

    public FrgGoodsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-five slots: ids in the static table fill slots 12 to 34, while slots 0 to 11 hold
        // views that carry binding expressions and are found by their tags rather than by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, includedLayouts, viewIdToIndex));
    }

    @Override
    public void setCanBuy(@Nullable Boolean loading) {
        // The field is stored before the dirty bit is set, so any pass that sees the bit also
        // reads the new value.
        this.loading = loading;
        synchronized (this) {
            this.dirtyBits = dirtyBits | 2L;
        }
        // 21 is the same id setVariable routes to this setter.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            // Snapshots the bits and clears them in one locked step, so a setter racing with this
            // pass marks a bit for the next pass instead of being lost.
            dirtyBits = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        Boolean loading = this.loading;
        ObservableInt count = this.count;
        String subtitle = this.subtitle;
        GoodsInfo goods = this.goods;
        Integer salesCount = this.salesCount;
        // Each mask is one input's bit plus 32; for example, after setGoodsInfo alone the bits are
        // 8, so 8 & 40 is nonzero while 8 & 34 is 0 and the loading views are left as they are.
        long loadingDirty = dirtyBits & 34;
        boolean hasSpecs = false;
        boolean safeUnboxLoading;
        boolean notLoading;
        if (loadingDirty != 0) {
            // A null flag unboxes to false, which hides the loading view and shows the dividers
            // and subtitle.
            safeUnboxLoading = ViewDataBinding.safeUnbox(loading);
            notLoading = ViewDataBinding.safeUnbox(Boolean.valueOf(!safeUnboxLoading));
        } else {
            safeUnboxLoading = false;
            notLoading = false;
        }
        long countDirty = dirtyBits & 33;
        // A null observable shows "0".
        String countValue = countDirty != 0 ? String.valueOf(count != null ? count.get() : 0) : null;
        long subtitleDirty = dirtyBits & 36;
        long goodsDirty = dirtyBits & 40;
        String specs;
        String priceValue;
        String name;
        if (goodsDirty != 0) {
            String weixinPrice;
            if (goods != null) {
                weixinPrice = goods.weixinPrice;
                specs = goods.specs;
                name = goods.name;
            } else {
                specs = null;
                name = null;
                weixinPrice = null;
            }
            // The currency sign is prefixed by string concatenation, so the price is shown as
            // given by weixinPrice.
            priceValue = "¥" + weixinPrice;
            // A null or empty specs string hides all three specs views.
            hasSpecs = !TextUtils.isEmpty(specs);
        } else {
            specs = null;
            priceValue = null;
            name = null;
        }
        long salesCountDirty = dirtyBits & 48;
        // A null count unboxes to 0, so the text becomes "0".
        String salesCountValue = salesCountDirty != 0 ? String.valueOf(ViewDataBinding.safeUnbox(salesCount)) : null;
        // Views are written only after all values are computed, each group guarded by the same
        // mask that produced its values.
        if (goodsDirty != 0) {
            BindingAdapters3.setVisible(this.specsView, hasSpecs);
            TextViewBindingAdapter.setText(this.specsText, specs);
            BindingAdapters3.setVisible(this.specsText, hasSpecs);
            BindingAdapters3.setVisible(this.specsContainer, hasSpecs);
            TextViewBindingAdapter.setText(this.priceText, priceValue);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if (loadingDirty != 0) {
            BindingAdapters3.setVisible(this.loadingView, safeUnboxLoading);
            BindingAdapters3.setVisible(this.dividerTop, notLoading);
            BindingAdapters3.setVisible(this.dividerBottom, notLoading);
            BindingAdapters3.setVisible(this.subtitleText, notLoading);
        }
        if (countDirty != 0) {
            TextViewBindingAdapter.setText(this.countText, countValue);
        }
        if (salesCountDirty != 0) {
            TextViewBindingAdapter.setText(this.salesText, salesCountValue);
        }
        if (subtitleDirty != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyBits != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit; because 32 is in every mask, the next pass rewrites
            // every bound view.
            this.dirtyBits = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the count observable registered in setPageIndex. It is the only
        // registration, which matches the 1 passed to super.
        switch (localFieldId) {
            // Slot 0 is the count observable; any other slot is not handled.
            case 0:
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged.
        if (21 == variableId) {
            setCanBuy((Boolean) variable);
        } else if (34 == variableId) {
            setPageIndex((ObservableInt) variable);
        } else if (31 == variableId) {
            setTipText((String) variable);
        } else if (37 == variableId) {
            setGoodsInfo((GoodsInfo) variable);
        } else if (27 == variableId) {
            setImageCount((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    private FrgGoodsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used for count.
        super(bindingComponent, root, 1, (Banner) bindings[17], (AppBarLayout) bindings[16], (LinearLayout) bindings[18], (ConstraintLayout) bindings[25], (TextView) bindings[28], (View) bindings[20], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[32], (ImageView) bindings[34], (View) bindings[5], (View) bindings[19], (View) bindings[10], (SmartRefreshLayout) bindings[15], (MagicIndicator) bindings[23], (RelativeLayout) bindings[12], (TextView) bindings[29], (TextView) bindings[30], (TextView) bindings[31], (TextView) bindings[33], (TextView) bindings[26], (TextView) bindings[22], (TextView) bindings[21], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[27], (ViewPager) bindings[24]);
        // Tags are cleared on the views that hold binding expressions, which mapBindings located
        // by those tags.
        this.specsView.setTag(null);
        this.loadingView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        this.dividerTop = (View) bindings[11];
        this.dividerTop.setTag(null);
        this.salesText = (TextView) bindings[2];
        this.salesText.setTag(null);
        this.dividerBottom = (View) bindings[8];
        this.dividerBottom.setTag(null);
        this.subtitleText = (TextView) bindings[9];
        this.subtitleText.setTag(null);
        this.specsText.setTag(null);
        this.specsContainer.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Requests the first pass only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void setPageIndex(@Nullable ObservableInt count) {
        // Registers the new observable in slot 0 and drops the listener on the previous one, so
        // only the current count triggers onCountChanged.
        updateRegistration(0, count);
        this.count = count;
        synchronized (this) {
            this.dirtyBits = dirtyBits | 1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setTipText(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyBits = dirtyBits | 4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setGoodsInfo(@Nullable GoodsInfo goods) {
        this.goods = goods;
        synchronized (this) {
            this.dirtyBits = dirtyBits | 8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setImageCount(@Nullable Integer salesCount) {
        this.salesCount = salesCount;
        synchronized (this) {
            // Bit 16 belongs to this value and feeds the sales text.
            this.dirtyBits = dirtyBits | 16L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    private boolean onCountChanged(ObservableInt count, int fieldId) {
        // Field id 0 stands for a change to the whole observable, which is how the value of an
        // ObservableInt is reported; returning true asks the framework to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyBits = dirtyBits | 1L;
            }
            return true;
        }
        return false;
    }

    static {
        includedLayouts = null;
        // Only views without binding expressions appear here; the slot numbers must match the
        // casts in the private constructor.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.title_layout, 12);
        viewIdToIndex.put(R.id.iv_back, 13);
        viewIdToIndex.put(R.id.goods_detail_iv_14, 14);
        viewIdToIndex.put(R.id.goods_refresh_layout, 15);
        viewIdToIndex.put(R.id.goods_app_bar, 16);
        viewIdToIndex.put(R.id.banner, 17);
        viewIdToIndex.put(R.id.goods_header_layout, 18);
        viewIdToIndex.put(R.id.line, 19);
        viewIdToIndex.put(R.id.goods_detail_view_20, 20);
        viewIdToIndex.put(R.id.goods_detail_tv_21, 21);
        viewIdToIndex.put(R.id.goods_detail_tv_22, 22);
        viewIdToIndex.put(R.id.magic_indicator, 23);
        viewIdToIndex.put(R.id.viewPager, 24);
        viewIdToIndex.put(R.id.bottom_layout, 25);
        viewIdToIndex.put(R.id.goods_detail_tv_26, 26);
        viewIdToIndex.put(R.id.tv_original_price, 27);
        viewIdToIndex.put(R.id.goods_detail_tv_28, 28);
        viewIdToIndex.put(R.id.tv_action, 29);
        viewIdToIndex.put(R.id.goods_detail_tv_30, 30);
        viewIdToIndex.put(R.id.goods_detail_tv_31, 31);
        viewIdToIndex.put(R.id.iv_shop_cart, 32);
        viewIdToIndex.put(R.id.goods_detail_tv_33, 33);
        viewIdToIndex.put(R.id.goods_detail_iv_34, 34);
    }
}
