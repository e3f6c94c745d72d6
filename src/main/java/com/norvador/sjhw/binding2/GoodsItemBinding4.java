package com.norvador.sjhw.binding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.lornelio.malt.api.model.GoodsInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;

import java.util.List;

public class GoodsItemBinding4 extends GoodsItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen binding slots: slot 12 is the view that includes include_share_zone, and the
        // binding for that included layout lands in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(12, 
            new String[] {"include_share_zone"},
            new int[] {13},
            new int[] {R.layout.include_share_zone});
        sViewsWithIds = new SparseIntArray();
        // The share card has an id but no expressions, so it only gets slot 14 for lookup.
        sViewsWithIds.put(R.id.include_share_card, 14);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final ImageView image1;
    @NonNull
    private final ImageView image2;
    @NonNull
    private final LinearLayout specsLayout;
    @NonNull
    private final TextView specsText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final ImageView image0;
    @NonNull
    private final LinearLayout imagesLayout;
    @NonNull
    private final ImageView imageLeft;
    @NonNull
    private final ImageView imageRight;
    @NonNull
    private final LinearLayout extraLayout;

    /**
     * mapBindings walks root once and fills a 15-element array by slot index, which the private
     * constructor then unpacks by position.
     */
    public GoodsItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private GoodsItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of locally observed fields; onFieldChange treats field 0 as the
        // included ShareZoneBinding.
        super(bindingComponent, root, 1
            , (MaterialCardView) bindings[12]
            , (MaterialCardView) bindings[14]
            , (ShareZoneBinding) bindings[13]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view, leaving a plain
        // view afterwards.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.image1 = (ImageView) bindings[10];
        this.image1.setTag(null);
        this.image2 = (ImageView) bindings[11];
        this.image2.setTag(null);
        this.specsLayout = (LinearLayout) bindings[2];
        this.specsLayout.setTag(null);
        this.specsText = (TextView) bindings[3];
        this.specsText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.image0 = (ImageView) bindings[5];
        this.image0.setTag(null);
        this.imagesLayout = (LinearLayout) bindings[6];
        this.imagesLayout.setTag(null);
        this.imageLeft = (ImageView) bindings[7];
        this.imageLeft.setTag(null);
        this.imageRight = (ImageView) bindings[8];
        this.imageRight.setTag(null);
        this.extraLayout = (LinearLayout) bindings[9];
        this.extraLayout.setTag(null);
        this.cardView.setTag(null);
        // All view fields are assigned before invalidateAll queues the first full bind, because
        // executeBindings writes to every one of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything; it is assigned rather than ORed because a full
                // pass covers every other bit.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any bit set or if the included binding reports
        // pending work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the id that setGoodsInfo notifies; any other id returns false, which tells the
        // caller the variable does not belong to this layout.
        if (37 == variableId) {
            setGoodsInfo((GoodsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoodsInfo(@Nullable GoodsInfo GoodsInfo) {
        // The object is stored without updateRegistration, so later edits to its fields are not
        // observed; only calling this setter again triggers a refresh.
        this.mGoodsInfo = GoodsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
        @Override
        public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
            super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is tracked; other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeShareZone((ShareZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShareZone(ShareZoneBinding ShareZone, int fieldId) {
        // fieldId 0 is a whole-object change. It sets bit 0x1, which in executeBindings leads only
        // to re-executing the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a change that arrives during binding
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoodsInfo goodsInfo = mGoodsInfo;
        String goodsInfoWeixinPrice = null;
        List<String> goodsInfoItemImages = null;
        String goodsInfoSpecs = null;
        String goodsInfoName = null;
        String stringValueOfGoodsInfoWeixinPrice = null;
        boolean isEmptyGoodsInfoSpecs = false;
        boolean goodsInfoSpecsNotEmpty = false;
        String goodsInfoItemImages1 = null;
        String goodsInfoItemImages2 = null;
        String goodsInfoItemImages3 = null;
        int goodsInfoItemImagesSize = 0;
        boolean goodsInfoItemImagesSizeGt2 = false;
        boolean goodsInfoItemImagesSizeEq1 = false;
        boolean goodsInfoItemImagesSizeGt1 = false;
        boolean goodsInfoItemImagesSizeGe4 = false;
        String goodsInfoItemImages0 = null;
        String singleImageUrl = null;
        String leftImageUrl = null;

        // Mask 0x6 is the goods bit plus the invalidate bit. A null goodsInfo leaves every value
        // null and the size at 0, so the image views get empty or null URLs and every size flag is
        // false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (goodsInfo != null) {
                    goodsInfoWeixinPrice = goodsInfo.weixinPrice;
                    goodsInfoItemImages = goodsInfo.itemImages;
                    goodsInfoSpecs = goodsInfo.specs;
                    goodsInfoName = goodsInfo.name;
                }

                // This is plain string concatenation, so a null price yields the sign followed by
                // the text null.
                stringValueOfGoodsInfoWeixinPrice = ("\u00A5") + (goodsInfoWeixinPrice);
                isEmptyGoodsInfoSpecs = TextUtils.isEmpty(goodsInfoSpecs);

                // getFromList returns null for an index past the end, so a two-image list yields
                // null for items 2 and 3 instead of throwing.
                if (goodsInfoItemImages != null) {
                    goodsInfoItemImages2 = getFromList(goodsInfoItemImages, 2);
                    goodsInfoItemImages1 = getFromList(goodsInfoItemImages, 1);
                    goodsInfoItemImages3 = getFromList(goodsInfoItemImages, 3);
                    goodsInfoItemImagesSize = goodsInfoItemImages.size();
                }

                goodsInfoSpecsNotEmpty = !isEmptyGoodsInfoSpecs;
                // Example: 3 images give Gt2 true, Eq1 false, Gt1 true and Ge4 false, so the
                // two-image row and the extra row are flagged while the single view is not.
                goodsInfoItemImagesSizeGt2 = (goodsInfoItemImagesSize) > (2);
                goodsInfoItemImagesSizeEq1 = (goodsInfoItemImagesSize) == (1);
                goodsInfoItemImagesSizeGt1 = (goodsInfoItemImagesSize) > (1);
                goodsInfoItemImagesSizeGe4 = (goodsInfoItemImagesSize) >= (4);
            if ((dirtyFlags & 0x6L) != 0) {
                // Bits 0x40/0x20 and 0x10/0x8 record which branch each size test took; they decide
                // below whether item 0 must be read.
                if(goodsInfoItemImagesSizeEq1) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(goodsInfoItemImagesSizeGt1) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // 0x50 is set only when the size is exactly 1 or above 1, so item 0 is read only for a
        // non-empty list.
        if ((dirtyFlags & 0x50L) != 0) {

                if (goodsInfoItemImages != null) {
                    goodsInfoItemImages0 = getFromList(goodsInfoItemImages, 0);
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // the first image goes to the single-image view or to the left of the row, else stays empty
            leftImageUrl = goodsInfoItemImagesSizeGt1 ? goodsInfoItemImages0 : "";
            singleImageUrl = goodsInfoItemImagesSizeEq1 ? goodsInfoItemImages0 : "";
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All goods views are refreshed together: imageLeft and imageRight take items 0 and 1,
            // and image1 and image2 take items 2 and 3 for the extra row.
            TextViewBindingAdapter.setText(this.nameText, goodsInfoName);
            BindingAdapters2.loadImageUrl(this.image1, goodsInfoItemImages2);
            BindingAdapters2.loadImageUrl(this.image2, goodsInfoItemImages3);
            // image2 receives the size>=4 flag, so with exactly 3 images it gets a null URL and a
            // false flag.
            BindingAdapters3.setInvisible(this.image2, goodsInfoItemImagesSizeGe4);
            BindingAdapters3.setVisible(this.specsLayout, goodsInfoSpecsNotEmpty);
            TextViewBindingAdapter.setText(this.specsText, goodsInfoSpecs);
            TextViewBindingAdapter.setText(this.priceText, stringValueOfGoodsInfoWeixinPrice);
            BindingAdapters2.loadImageUrl(this.image0, singleImageUrl);
            BindingAdapters3.setVisible(this.image0, goodsInfoItemImagesSizeEq1);
            BindingAdapters3.setVisible(this.imagesLayout, goodsInfoItemImagesSizeGt1);
            BindingAdapters2.loadImageUrl(this.imageLeft, leftImageUrl);
            BindingAdapters2.loadImageUrl(this.imageRight, goodsInfoItemImages1);
            BindingAdapters3.setVisible(this.extraLayout, goodsInfoItemImagesSizeGt2);
        }
        // This runs on every pass, including one triggered only by bit 0x1, so share-zone changes
        // reach the included views.
        executeBindingsOn(includedBinding);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
