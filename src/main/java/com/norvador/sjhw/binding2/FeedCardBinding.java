/*
 * Binds a feed item to a card layout: its content text, either one picture or a group of up to
 * four, an included header bound to the feed info and an included share zone. setItem sets a dirty
 * bit and requests a rebind. executeBindings then takes and clears the bits, reads item.feedInfo
 * once, derives picture URLs and visibility flags from the picture count, pushes them to the views
 * and runs the pending bindings of both included layouts. All dirty state lives in mDirtyFlags and
 * is read and written under this object's lock.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lornelio.malt.api.model.FeedInfo;

import java.util.List;

public class FeedCardBinding extends CardContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares 14 binding slots: the view in slot 1 includes rv_iv_share_feed_publish_user,
        // whose binding lands in slot 11, and the view in slot 10 includes include_share_zone,
        // whose binding lands in slot 12. mapBindings therefore fills those indexes with bindings
        // rather than plain views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"rv_iv_share_feed_publish_user"},
            new int[] {11},
            new int[] {R.layout.rv_iv_share_feed_publish_user});
        sIncludes.setIncludes(10, 
            new String[] {"include_share_zone"},
            new int[] {12},
            new int[] {R.layout.include_share_zone});
        sViewsWithIds = new android.util.SparseIntArray();
        // share_zone_card is found by its id and stored at index 13, which the private constructor
        // hands to the superclass as the second card.
        sViewsWithIds.put(com.norvador.sjhw.R.id.share_zone_card, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    @Nullable
    private final com.norvador.sjhw.binding2.FeedItemBindingBase includedLayout;
    @NonNull
    private final android.widget.TextView textView;
    @NonNull
    private final android.widget.ImageView imageView1;
    @NonNull
    private final android.widget.LinearLayout linearLayout2;
    @NonNull
    private final android.widget.ImageView imageView2;
    @NonNull
    private final android.widget.ImageView imageView3;
    @NonNull
    private final android.widget.LinearLayout linearLayout3;
    @NonNull
    private final android.widget.ImageView imageView4;
    @NonNull
    private final android.widget.ImageView imageView5;

    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * Walks the root's view tree once and passes the resulting array of 14 views and bindings to
     * the private constructor.
     */
    public FeedCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }


    @Override
    public void setItem(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x2 marks a new item; executeBindings tests it with mask 0x6, together with the
            // invalidate-all bit 0x4.
            mDirtyFlags |= 0x2L;
        }
        // Id 3 is the same id that setVariable maps to the item, so property callbacks registered
        // for it fire.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setItem that runs during this pass
        // sets fresh bits and triggers another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.FeedItemBase item = this.item;
        FeedInfo itemFeedInfo = null;
        List<String> feedInfoPicImages = null;
        java.lang.String feedInfoContent = null;
        java.lang.String picImage1 = null;
        java.lang.String picImage2 = null;
        java.lang.String picImage3 = null;
        boolean isSingleValue = false;
        boolean isMoreThanOne = false;
        boolean isMultiValue = false;
        boolean isFourOrMore = false;

        // Everything in this block depends only on item, so it runs after a new item (0x2) or
        // invalidateAll (0x4). A share zone change alone (0x1) skips ahead to flushing the
        // included layouts.
        if ((dirtyFlags & 0x6L) != 0) {
            // read item.feedInfo
            if (item != null) {
                itemFeedInfo = item.feedInfo;
            }
            if (itemFeedInfo != null) {
                // read item.feedInfo.picUrls
                feedInfoPicImages = itemFeedInfo.picUrls;
                feedInfoContent = itemFeedInfo.getContentText();
            }
            // A null item, feedInfo or picture list leaves picCount at 0. All four flags are then
            // false and every URL stays null. With three pictures, isMultiValue and isMoreThanOne
            // are true while isSingleValue and isFourOrMore are false.
            int picCount = 0;
            if((feedInfoPicImages) != (null)) {
                // getFromList yields null for an index past the end, so a list of two pictures
                // leaves picImage2 and picImage3 null.
                picImage3 = androidx.databinding.ViewDataBinding.getFromList(feedInfoPicImages, 3);
                picImage1 = androidx.databinding.ViewDataBinding.getFromList(feedInfoPicImages, 1);
                picCount = feedInfoPicImages.size();
                picImage2 = androidx.databinding.ViewDataBinding.getFromList(feedInfoPicImages, 2);
            }
            // read (item.feedInfo.picUrls.size()) > (2)
            isMultiValue = (picCount) > (2);
            // read (item.feedInfo.picUrls.size()) >= (4)
            isFourOrMore = (picCount) >= (4);
            // read (item.feedInfo.picUrls.size()) == (1)
            isSingleValue = (picCount) == (1);
            // read (item.feedInfo.picUrls.size()) > (1)
            isMoreThanOne = (picCount) > (1);


            if((dirtyFlags & 0x6L) != 0) {
                // These bits record which branch will show the first picture: 0x40 for exactly one
                // picture and 0x10 for more than one.
                if(isSingleValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isMoreThanOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        java.lang.String picImage0 = null;
        java.lang.String multiPicImage0 = null;

        // Mask 0x50 combines 0x40 and 0x10, so the first URL is read only when one of the two
        // layouts will show it.
        if ((dirtyFlags & 0x50L) != 0) {

                if((feedInfoPicImages) != (null)) {
                    picImage0 = androidx.databinding.ViewDataBinding.getFromList(feedInfoPicImages, 0);
                }
        }
        // Example: with one picture, picImage0 keeps the first URL and multiPicImage0 becomes
        // empty. With three pictures, multiPicImage0 gets the first URL and picImage0 is set to an
        // empty string. With none, both are empty strings.
        if ((dirtyFlags & 0x6L) != 0) {
                // first picture of the grid, shown only with more than one picture
                multiPicImage0 = ((isMoreThanOne) ? (picImage0) : (""));
                // single picture, shown only with exactly one picture
                if (!isSingleValue) {
                        picImage0 = "";
                }
        }
        else {
                // This branch runs only when neither 0x2 nor 0x4 is set, and then the view updates
                // below are skipped as well.
                picImage0 = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The header binding receives the same FeedInfo object, which is null when the item or
            // its feedInfo is null.
            this.includedLayout.setFeedInfo(itemFeedInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, feedInfoContent);
            // imageView1 shows a single picture. linearLayout2 holds imageView2 and imageView3
            // with the first two pictures of a group, and linearLayout3 holds imageView4 and
            // imageView5 once there are more than two pictures.
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView1, picImage0);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.imageView1, isSingleValue);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.linearLayout2, isMoreThanOne);
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView2, multiPicImage0);
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView3, picImage1);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.linearLayout3, isMultiValue);
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView4, picImage2);
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView5, picImage3);
            com.norvador.sjhw.binding.BindingAdapters3.setInvisible(this.imageView5, isFourOrMore);
        }
        // Both included bindings run their own pending bindings on every pass, whatever this
        // card's dirty bits are. shareLayout is inherited from the superclass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(shareLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        if (shareLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone stands for every value, and mask 0x6 in
                // executeBindings picks it up. The included layouts are invalidated too, so the
                // whole card redraws.
                mDirtyFlags = 0x4L;
        }
        includedLayout.invalidateAll();
        shareLayout.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.norvador.sjhw.binding2.ShareZoneBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
        shareLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private FeedCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the constructor map: 10 and 13 are the two cards, 12 is the share zone
        // binding, 11 is the header binding, and 0 through 9 are the plain views.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.norvador.sjhw.binding2.ShareZoneBinding) bindings[12]
            );
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings read to find the view.
        this.relativeLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.includedLayout = (com.norvador.sjhw.binding2.FeedItemBindingBase) bindings[11];
        // Registers the header as a contained binding, so its rebinds are scheduled through this
        // card.
        setContainedBinding(this.includedLayout);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        this.imageView1 = (android.widget.ImageView) bindings[3];
        this.imageView1.setTag(null);
        this.linearLayout2 = (android.widget.LinearLayout) bindings[4];
        this.linearLayout2.setTag(null);
        this.imageView2 = (android.widget.ImageView) bindings[5];
        this.imageView2.setTag(null);
        this.imageView3 = (android.widget.ImageView) bindings[6];
        this.imageView3.setTag(null);
        this.linearLayout3 = (android.widget.LinearLayout) bindings[7];
        this.linearLayout3.setTag(null);
        this.imageView4 = (android.widget.ImageView) bindings[8];
        this.imageView4.setTag(null);
        this.imageView5 = (android.widget.ImageView) bindings[9];
        this.imageView5.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills all the views.
        invalidateAll();
    }
    private boolean onChangeViewModel(com.norvador.sjhw.binding2.ShareZoneBinding ViewModel, int fieldId) {
        // Field id 0 means every property of the observed object changed. It sets 0x1, which only
        // lets the share zone flush, and returning true makes ViewDataBinding request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
