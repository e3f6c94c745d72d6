/*
 * Binds a feed-list item layout to a FeedItemBase and an ItemClickListener through Android data
 * binding. Setters and the item's two ObservableBoolean fields, liked and collected, set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, and
 * recomputes only the view groups whose masks overlap them: the like and collect icons, the footer
 * and location visibility, and the reply-count, address and like-count texts. Four tab views get
 * ViewClickListener stubs whose ids lead back through onPositionClick to the handler. mDirtyFlags
 * is shared by setters, observable callbacks and executeBindings, so every read and write of it
 * holds the instance lock.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedInfo;
import com.solnorio.android.library.webase.util.TextFormatter;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

/**
 * The views declared by FilterBarBinding are filled from the bindings array by the superclass
 * constructor. This class keeps the three views that superclass has no field for.
 */
public class FeedItemBinding8 extends FilterBarBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final LinearLayout footerLayout;
    // dirty bits: 0x1 liked, 0x2 collected, 0x4 item handler, 0x8 filter item, 0x10 listeners
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and collects 12 view slots, located through their
     * binding tags. The private constructor then casts those slots.
     */
    public FeedItemBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FeedItemBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields this binding can register. It matches ids
        // 0 (liked) and 1 (collected), which updateRegistration and onFieldChange use. Array slots
        // are passed in the superclass's parameter order, so the slot indexes must stay in step
        // with the layout.
        super(bindingComponent, root, 2
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            );
        // Clearing a view's tag removes the marker mapBindings used to find it.
        this.arrowIcon.setTag(null);
        this.tabAll.setTag(null);
        this.tabHot.setTag(null);
        this.tabNew.setTag(null);
        this.tabLatest.setTag("default_location");
        this.tabNearby.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.iconView = (ImageView) bindings[10];
        this.iconView.setTag(null);
        this.footerLayout = (LinearLayout) bindings[3];
        this.footerLayout.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new ViewClickListener(this, 4);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback1 = new ViewClickListener(this, 1);
        // The stubs must exist before this first bind, because the 0x10 pass attaches them to the
        // tabs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers a full pass, because every mask tested in executeBindings
                // (0x1b, 0x19, 0x18, 0x1a, 0x10) contains it. So all groups are recomputed and the
                // listeners are reattached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do. The field is read under
            // the same lock its writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is the click handler and 3 is the feed item. Any other id returns false,
        // so the caller knows this layout does not declare it.
        boolean variableSet = true;
        if (2 == variableId) {
            setSelectedItem((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setFilterItem((FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration in executeBindings. 0 is the
        // item's liked observable and 1 its collected observable; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onFilterItemLikedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onFilterItemCollectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFilterItemLikedChanged(ObservableBoolean FilterItemLiked, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports when it is set.
        // Returning true after setting 0x1 makes the next pass rebuild only the like icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFilterItemCollectedChanged(ObservableBoolean FilterItemCollected, int fieldId) {
        // Same as the liked case, but with bit 0x2, which only the collected group's mask 0x1a
        // contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen together under the lock. A setter or observable change
            // that arrives while views are being written sets fresh bits for the next pass instead
            // of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean filterItemFeedInfoLocationVisible = false;
        boolean filterItemFeedInfoFooterVisible = false;
        String filterItemFeedInfoAddress = null;
        String filterItemFeedInfoReplyCountText = null;
        String filterItemFeedInfoLikeCountText = null;
        Drawable filterItemLikedArrowIcon = null;
        Drawable filterItemCollectedIcon = null;
        // Read once, so every group in this pass sees the same item even if setFilterItem runs
        // meanwhile.
        FeedItemBase FilterItem = mFilterItem;

        // 0x1b is the union of the three group masks. Example: a liked change alone gives 0x1; 0x1
        // & 0x19 is nonzero, but 0x1 & 0x18 and 0x1 & 0x1a are zero, so only the like icon is
        // rebuilt. A new item (0x8) reaches all three groups.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean filterItemLiked = null;
                boolean filterItemLikedGet = false;

                if (FilterItem != null) {
                    // read filterItem.liked
                    filterItemLiked = FilterItem.liked;
                }
                // Registers the current liked observable as local field 0, replacing the one from
                // the previous item. With a null item, null is passed, so the old item's
                // observable no longer triggers rebinds.
                updateRegistration(0, filterItemLiked);

                // A null item or null liked leaves filterItemLikedGet false, which selects the
                // unselected like icon.
                if (filterItemLiked != null) {
                    // read filterItem.liked.get()
                    filterItemLikedGet = filterItemLiked.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(filterItemLikedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // The drawable is resolved through the arrowIcon view. The selected icon is chosen
                // only when liked is true.
                filterItemLikedArrowIcon = getDrawableFromResource(this.arrowIcon, filterItemLikedGet ? R.drawable.ic_like_selected : R.drawable.ic_like);
            }
            // These values depend only on the item (0x8) or a full pass (0x10), never on the two
            // observables.
            if ((dirtyFlags & 0x18L) != 0) {
                FeedInfo filterItemFeedInfo = null;
                int filterItemFeedInfoReplyCount = 0;
                int filterItemFeedInfoLikeCount = 0;

                if (FilterItem != null) {
                    // read filterItem.feedInfo
                    filterItemFeedInfo = FilterItem.feedInfo;
                }

                // Without feedInfo, the address stays null and both visibility flags stay false.
                // The counts stay 0, so both count labels still receive formatCount(0).
                if (filterItemFeedInfo != null) {
                    // read filterItem.feedInfo.address
                    filterItemFeedInfoAddress = filterItemFeedInfo.address;
                    filterItemFeedInfoFooterVisible = filterItemFeedInfo.isFooterVisible();
                    filterItemFeedInfoLocationVisible = filterItemFeedInfo.isLocationVisible();
                    // read filterItem.feedInfo.replyCount
                    filterItemFeedInfoReplyCount = filterItemFeedInfo.replyCount;
                    // read filterItem.feedInfo.likeCount
                    filterItemFeedInfoLikeCount = filterItemFeedInfo.likeCount;
                }

                // read TextFormatter.formatCount(filterItem.feedInfo.replyCount)
                filterItemFeedInfoReplyCountText = TextFormatter.formatCount(filterItemFeedInfoReplyCount);
                // read TextFormatter.formatCount(filterItem.feedInfo.likeCount)
                filterItemFeedInfoLikeCountText = TextFormatter.formatCount(filterItemFeedInfoLikeCount);
            }
            // Mirrors the liked group, using local field 1 and the favourite icons drawn into
            // iconView.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean filterItemCollected = null;
                boolean filterItemCollectedGet = false;

                if (FilterItem != null) {
                    // read filterItem.collected
                    filterItemCollected = FilterItem.collected;
                }
                // Re-registers the collected observable as local field 1, so its changes reach
                // onFilterItemCollectedChanged.
                updateRegistration(1, filterItemCollected);

                if (filterItemCollected != null) {
                    // read filterItem.collected.get()
                    filterItemCollectedGet = filterItemCollected.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(filterItemCollectedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                filterItemCollectedIcon = getDrawableFromResource(this.iconView, filterItemCollectedGet ? R.drawable.ic_favourite_selected : R.drawable.ic_favourite);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Each view write uses the same mask that computed its value. A group skipped above
            // leaves its views untouched.
            ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, filterItemLikedArrowIcon);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on full passes. They read the handler and item when
            // clicked, so replacing either needs no listener rewiring.
            this.tabAll.setOnClickListener(mCallback2);
            this.tabHot.setOnClickListener(mCallback3);
            this.tabNew.setOnClickListener(mCallback6);
            this.tabNearby.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // tabLatest follows the location flag and footerLayout the footer flag. labelOne gets
            // the reply count, labelTwo the address and labelThree the like count.
            BindingAdapters3.setVisible(this.tabLatest, filterItemFeedInfoLocationVisible);
            BindingAdapters3.setVisible(this.footerLayout, filterItemFeedInfoFooterVisible);
            TextViewBindingAdapter.setText(this.labelOne, filterItemFeedInfoReplyCountText);
            TextViewBindingAdapter.setText(this.labelTwo, filterItemFeedInfoAddress);
            TextViewBindingAdapter.setText(this.labelThree, filterItemFeedInfoLikeCountText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, filterItemCollectedIcon);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int id, View view) {
        // All four ids act the same way: read mSelectedItem and mFilterItem at click time and,
        // when a handler is set, pass it the clicked view and the item. The handler tells the tabs
        // apart by the view; with no handler the click does nothing.
        switch(id) {
            case 2:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mSelectedItem;
                // filterItem
                FeedItemBase filterItem = mFilterItem;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, filterItem);
                }
                break;
            }
            case 3:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mSelectedItem;
                // filterItem
                FeedItemBase filterItem = mFilterItem;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, filterItem);
                }
                break;
            }
            case 1:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mSelectedItem;
                // filterItem
                FeedItemBase filterItem = mFilterItem;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, filterItem);
                }
                break;
            }
            case 4:
            {
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // itemHandler
                ItemClickListener itemHandler = mSelectedItem;
                // filterItem
                FeedItemBase filterItem = mFilterItem;

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    itemHandler.onItemClick(view, filterItem);
                }
                break;
            }
        }
    }
    // setters
    @Override
    public void setSelectedItem(@Nullable ItemClickListener SelectedItem) {
        // onPositionClick reads this field on every click, so the new handler applies from the
        // next tap. notifyPropertyChanged(2) reports variable 2 to observers of this binding.
        this.mSelectedItem = SelectedItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFilterItem(@Nullable FeedItemBase FilterItem) {
        // Bit 0x8 is in every group mask, so the next pass reloads icons, texts and visibility,
        // and registers the new item's observables.
        this.mFilterItem = FilterItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    // OnClickListener
    @Nullable
    private final View.OnClickListener mCallback6; // 4
    @Nullable
    private final View.OnClickListener mCallback2; // 2
    @Nullable
    private final View.OnClickListener mCallback3; // 3
    @Nullable
    private final View.OnClickListener mCallback1; // 1
}
