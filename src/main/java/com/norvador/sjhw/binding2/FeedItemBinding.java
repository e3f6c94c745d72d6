/*
 * Binds a feed entry to a row holding an avatar and a nickname line and reports taps on the row to
 * a click presenter. setPresenter and setViewModel store their values in superclass fields, set a
 * dirty bit and request a rebind. executeBindings takes the feed info from the item, which stays
 * null when no item is set, and passes it to the avatar and nickname adapters, while the row's
 * click listener is attached only on a full rebind. Taps read the presenter and item current at
 * tap time.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.FeedInfo;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.listener.ViewClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedItemBinding extends AvatarItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TextView titleText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    public FeedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the row layout at 0, the avatar at 1 and the title text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(@Nullable ItemClickListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId, View v) {
        ItemClickListener presenterImpl = presenter;
        FeedItemBase feedItem = item;
        boolean presenterJavaLangObjectNull = (presenterImpl) != (null);

        if (presenterJavaLangObjectNull) {

                presenterImpl.onItemClick(v, feedItem);

        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedInfo feedInfo = null;
        FeedItemBase feedItem = item;

        // The feed info is read only when the item changed or a full rebind is due, and only from
        // a non-null item.
        if ((dirtyFlags & 0x6L) != 0 && feedItem != null) {
            feedInfo = feedItem.feedInfo;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both adapters receive null feed info when no item is set, so they alone decide what
            // an empty row shows.
            BindingAdapters2.loadFeedAvatar(this.avatarView, feedInfo);
            BindingAdapters.setFeedNick(this.titleText, feedInfo);
        }
        // The row listener is attached on full rebinds only, so setting the item alone does not
        // reattach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.contentLayout.setOnClickListener(this.clickListener);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setPresenter((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setViewModel((FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout at slot 0 doubles as the clickable content layout.
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (LinearLayout) bindings[0]);
        this.avatarView.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        this.clickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable FeedItemBase item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
