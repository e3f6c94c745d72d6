/*
 * Binds a FeedItemBase to a vertical layout that hosts three included child bindings and a
 * nine-grid image view. setFeed and setListener store values, set mDirtyFlags bits (1 listener, 2
 * feed, 4 full refresh) and request a rebind. executeBindings fans the listener and the feed out
 * to the children, hands the feed's picture URLs to the grid, then flushes each child with
 * executeBindingsOn. Pending state, invalidation and the lifecycle owner are all passed to the
 * three children, so the parent counts as dirty whenever any child is. A click on the root
 * forwards the current feed to the listener.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.listener.ViewClickListener;

import java.util.List;

public class FeedNineGridBinding extends NineGridBinding2 implements ViewClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final CommentUserBinding mboundView1;
    @Nullable
    private final BindingBaseB mboundView2;
    @Nullable
    private final FilterBarBinding mboundView3;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;
    @Nullable
    private final View.OnClickListener mcallback22;

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with its own bits clear, the parent reports pending work while any contained
        // binding still has some.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Invalidating the parent also invalidates each child, so a full refresh redraws the
            // included layouts too.
            this.mDirtyFlags = 4;
        }
        this.mboundView1.invalidateAll();
        this.mboundView2.invalidateAll();
        this.mboundView3.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child receives the same lifecycle owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FeedNineGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedNineGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the inherited nineGridView. Slots 2, 3 and 4 hold the child bindings of
        // the included layouts, so field mboundView1 is slot 2, mboundView2 is slot 3 and
        // mboundView3 is slot 4.
        super(bindingComponent, root, 0, (AssNineGridView) bindings[1]);
        CommentUserBinding commentUserBinding = (CommentUserBinding) bindings[2];
        this.mboundView1 = commentUserBinding;
        // setContainedBinding ties each child to this parent, so rebind requests from the child go
        // through the parent's pass.
        setContainedBinding(commentUserBinding);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        BindingBaseB bindingBaseB = (BindingBaseB) bindings[3];
        this.mboundView2 = bindingBaseB;
        setContainedBinding(bindingBaseB);
        FilterBarBinding filterBarBinding = (FilterBarBinding) bindings[4];
        this.mboundView3 = filterBarBinding;
        setContainedBinding(filterBarBinding);
        this.nineGridView.setTag(null);
        setRootTag(root);
        this.mcallback22 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setFeed((FeedItemBase) variable);
        } else if (2 != variableId) {
            return false;
        } else {
            setListener((ItemClickListener) variable);
        }
        return true;
    }

    public void setFeed(@Nullable FeedItemBase feed) {
        this.feed = feed;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.realListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        List<String> list;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemClickListener itemClickListener = this.realListener;
        FeedItemBase feedItemBase = this.feed;
        // Null unless the feed or full-refresh bit is set and a feed exists; the picture list
        // below comes from it.
        FeedInfo feedInfo = ((dirtyFlags & 6) == 0 || feedItemBase == null) ? null : feedItemBase.feedInfo;
        // Mask 5 covers the listener bit and the full-refresh bit, so the listener reaches every
        // child on the first pass and after each setListener.
        if ((dirtyFlags & 5) != 0) {
            this.mboundView1.setClickListener(itemClickListener);
            this.mboundView2.setListener(itemClickListener);
            this.mboundView3.setSelectedItem(itemClickListener);
        }
        // Mask 6 covers the feed bit and the full-refresh bit. Example: setFeed with a feed whose
        // feedInfo is null gives a null list, and that null goes to both nine-grid adapters.
        if ((dirtyFlags & 6) != 0) {
            this.mboundView1.setUser(feedItemBase);
            this.mboundView2.setFeed(feedItemBase);
            this.mboundView3.setFilterItem(feedItemBase);
            if (feedInfo != null) {
                list = feedInfo.picUrls;
            } else {
                list = null;
            }
            BindingAdapters3.setVisibilityByList(this.nineGridView, list);
            BindingAdapters2.bindNineGridImages2(this.nineGridView, list);
        }
        // Only a full refresh attaches the root click listener, since mcallback22 is fixed at
        // construction.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mcallback22);
        }
        // Flushing the children after handing them new values makes their views update in this
        // same pass rather than on their own later rebind.
        executeBindingsOn(this.mboundView1);
        executeBindingsOn(this.mboundView2);
        executeBindingsOn(this.mboundView3);
    }

    @Override // com.norvador.sjhw.listener.ViewClickListener.ClickCallback
    public final void onPositionClick(int clickId, View v) {
        // Values are read when the click happens; the feed may be null and is passed on as is.
        ItemClickListener itemClickListener = this.realListener;
        FeedItemBase feedItemBase = this.feed;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, feedItemBase);
        }
    }

    static {
        // Index 0 is the root layout that contains the includes; the three layout names map, in
        // order, to binding slots 2, 3 and 4 and to the matching layout resources.
        sIncludes.setIncludes(0, new String[]{"rv_iv_feed_index_header", "rv_iv_feed_info_of_content", "rv_iv_feed_info_of_share"}, new int[]{2, 3, 4}, new int[]{R.layout.rv_iv_feed_index_header, R.layout.rv_iv_feed_info_of_content, R.layout.rv_iv_feed_info_of_share});
        sViewsWithIds = null;
    }
}
