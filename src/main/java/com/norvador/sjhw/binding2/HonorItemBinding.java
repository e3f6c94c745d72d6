/*
 * Concrete binding for an honor card. It shows an included publish-user row fed by the FeedInfo,
 * an included share zone, the honor's intro text, and the first image of its image list. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings takes the bits
 * under the lock, pushes only the parts whose bits are set, then runs both included bindings. The
 * bits are 0x1 for a share zone change, 0x2 for the honor, 0x4 for the feed and 0x8 for full
 * invalidation.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HonorItemBinding extends com.norvador.sjhw.binding2.HonorBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. Slot 1 hosts the publish-user include, whose binding lands in slot
        // 6, and slot 5 hosts the share-zone include, whose binding lands in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"rv_iv_share_feed_publish_user"},
            new int[] {6},
            new int[] {R.layout.rv_iv_share_feed_publish_user});
        sIncludes.setIncludes(5, 
            new String[] {"include_share_zone"},
            new int[] {7},
            new int[] {R.layout.include_share_zone});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bottom share card is located by id and stored in slot 8, which is passed to super as
        // the second card view.
        sViewsWithIds.put(R.id.share_zone_card_bottom, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    private final android.widget.LinearLayout mCardLayout;
    @Nullable
    private final com.norvador.sjhw.binding2.FeedItemBindingBase mPublishUser;
    @NonNull
    private final android.widget.TextView mIntroduce;
    @NonNull
    private final android.widget.LinearLayout mImageContainer;
    @NonNull
    private final android.widget.ImageView mImageView;

    public HonorItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 9-element array using the include and id tables
        // above. The private constructor then casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HonorItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the share zone binding, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.norvador.sjhw.binding2.ShareZoneBinding) bindings[7]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on each view once the view is held in a field.
        this.mRootLayout.setTag(null);
        this.mCardLayout = (android.widget.LinearLayout) bindings[1];
        this.mCardLayout.setTag(null);
        this.mPublishUser = (com.norvador.sjhw.binding2.FeedItemBindingBase) bindings[6];
        // Links the included publish-user binding to this one so that its rebinds are driven from
        // here.
        setContainedBinding(this.mPublishUser);
        this.mIntroduce = (android.widget.TextView) bindings[2];
        this.mIntroduce.setTag(null);
        this.mImageContainer = (android.widget.LinearLayout) bindings[3];
        this.mImageContainer.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[4];
        this.mImageView.setTag(null);
        this.shareZoneCard.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are replaced rather than OR-ed. Because 0xa is 0x2|0x8 and 0xc is
                // 0x4|0x8, bit 0x8 alone makes both the honor and feed branches of executeBindings
                // run.
                mDirtyFlags = 0x8L;
        }
        // The included bindings are invalidated too, so a full rebind also refreshes the user row
        // and the share zone.
        mPublishUser.invalidateAll();
        shareLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here as well.
        if (mPublishUser.hasPendingBindings()) {
            return true;
        }
        if (shareLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 maps to the feed and id 3 to the honor. Any other id returns false, meaning the
        // value was not applied. A value of the wrong type fails with ClassCastException on the
        // cast.
        if (20 == variableId) {
            setFeed((com.lornelio.malt.api.model.FeedInfo) variable);
        }
        else if (3 == variableId) {
            setHonor((com.lornelio.malt.api.model.HonorInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable com.lornelio.malt.api.model.FeedInfo Feed) {
        this.mFeed = Feed;
        synchronized(this) {
            // Bit 0x4 is caught by mask 0xc in executeBindings, so only the user row is refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setHonor(@Nullable com.lornelio.malt.api.model.HonorInfo Honor) {
        this.mHonor = Honor;
        synchronized(this) {
            // Bit 0x2 is caught by mask 0xa, so only the intro text and image views are refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same lifecycle owner to both included bindings so their observation follows
        // this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        mPublishUser.setLifecycleOwner(lifecycleOwner);
        shareLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the share zone binding, and changes from any other local field are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onShareZoneChanged((com.norvador.sjhw.binding2.ShareZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onShareZoneChanged(com.norvador.sjhw.binding2.ShareZoneBinding ShareZone, int fieldId) {
        // Only fieldId 0 sets bit 0x1, and returning true lets the base class schedule a rebind.
        // Bit 0x1 is in neither mask 0xa nor 0xc, so that pass only reaches
        // executeBindingsOn(shareLayout).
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
        // Takes a copy of the bits and resets them under the lock, so a setter that runs meanwhile
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String honorIntroduce = null;
        int honorImageListSize = 0;
        com.lornelio.malt.api.model.FeedInfo feed = this.mFeed;
        java.lang.String honorImageList0 = null;
        com.lornelio.malt.api.model.HonorInfo honor = this.mHonor;
        java.util.List<java.lang.String> honorImageList = null;

        // Runs when the honor changed (0x2) or on full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {


                if (honor != null) {
                    // read Honor.imageList
                    honorImageList = honor.imageList;
                    // read Honor.introduce
                    honorIntroduce = honor.introduce;
                }


                // For example, a list of ["a", "b"] gives a size of 2 and a first image of "a". An
                // empty list gives size 0, and getFromList returns null for the missing index 0. A
                // null honor or null list leaves both values at 0 and null.
                if (honorImageList != null) {
                    // read Honor.imageList.size()
                    honorImageListSize = honorImageList.size();
                    // read Honor.imageList[0]
                    honorImageList0 = androidx.databinding.ViewDataBinding.getFromList(honorImageList, 0);
                }
        }
        // Runs when the feed changed (0x4) or on full invalidation (0x8), and passes the feed,
        // which may be null, to the included user row.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mPublishUser.setFeedInfo(feed);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mIntroduce, honorIntroduce);
            // The image container's visibility follows size > 0, so a null honor, a null list or
            // an empty list all pass false.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.mImageContainer, honorImageListSize > 0);
            com.norvador.sjhw.binding.BindingAdapters2.loadScaledBitmapImage(this.mImageView, honorImageList0);
        }
        // The included bindings run after this binding's own values are pushed.
        executeBindingsOn(mPublishUser);
        executeBindingsOn(shareLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
