/*
 * Binds one feed entry to a layout with an avatar, a nickname text and a publish time. The
 * constructor maps the four tagged views and calls invalidateAll, so the first pass always runs.
 * setItem stores the item and marks bit 0x1. executeBindings then pulls feedInfo and its publish
 * time out of the item and hands them to the shared binding adapters.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FeedItemBindingImpl extends AbstractAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView timeView;

    public FeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The number 4 is the size of the view array: index 0 is the root LinearLayout, 1 the
        // avatar, 2 the title and 3 the time view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so the marker
        // does not stay on the view after binding.
        this.avatarView.setTag(null);
        this.containerLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any other pending bit is replaced. Because
                // 0x2 alone still passes the 0x3 test in executeBindings, every view is refreshed.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the item variable. Any other id returns false, so the caller learns this layout
        // has no such variable.
        if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs during the
            // pass therefore sets a fresh bit and schedules another pass, instead of having its
            // bit wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        com.norvador.sjhw.adapter.item.FeedItemBase item = this.item;

        // values
        long FeedPublishTime = 0;
        com.lornelio.malt.api.model.FeedInfo feedInfo = null;

        // The mask 0x3 covers both the item bit and the invalidateAll bit. With a null item, or an
        // item whose feedInfo is null, feedInfo stays null and the time stays 0, and the adapters
        // are still called with those values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.feedInfo
                    feedInfo = item.feedInfo;
                }


                if (feedInfo != null) {
                    // read feedInfo.publishTime
                    FeedPublishTime = feedInfo.publishTime;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadFeedAvatar(this.avatarView, feedInfo);
            com.norvador.sjhw.binding.BindingAdapters.setFeedNick(this.titleView, feedInfo);
            com.norvador.sjhw.binding.BindingAdapters.setPublishTime(this.timeView, FeedPublishTime);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
