/*
 * Binds a feed row that embeds an included AvatarItemBinding and shows the feed description under
 * it. The click handler serves clicks on rootLayout and is also passed to the included binding as
 * its presenter. The FeedItemBase is passed to that binding as its view model. In mDirtyFlags,
 * bits 0x1 (handler), 0x2 (item) and 0x4 (full refresh) choose which steps executeBindings
 * repeats. invalidateAll, hasPendingBindings and setLifecycleOwner each also act on the included
 * binding, so parent and child stay in step.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.listener.ViewClickListener;

public class FeedPublishInfoBinding extends CartBinding  implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots. The include named here sits under the view in slot 0, and its binding object
        // fills slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"rv_iv_feed_publish_user"},
            new int[] {3},
            new int[] {com.norvador.sjhw.R.layout.rv_iv_feed_publish_user});
        // desc_text has no binding expression, so it is found by id and placed in slot 4, which
        // the superclass receives as a RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvador.sjhw.R.id.desc_text, 4);
    }
    // views
    @Nullable
    private final com.norvador.sjhw.binding2.AvatarItemBinding mboundView3;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.TextView descpText;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public FeedPublishInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedPublishInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 1 becomes rootLayout. Slot 4 keeps its id-based lookup, so unlike the tagged views
        // its tag is not cleared.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1], (android.widget.RelativeLayout) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.mboundView3 = (com.norvador.sjhw.binding2.AvatarItemBinding) bindings[3];
        // Registers mboundView3 as a child of this binding.
        setContainedBinding(this.mboundView3);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.descpText = (android.widget.TextView) bindings[2];
        this.descpText.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback3 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        // Has to follow the assignment of mboundView3, because invalidateAll calls
        // mboundView3.invalidateAll and would fail on a null field.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the click handler and 3 the feed item. Any other id returns false.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setFeedInfo((com.norvador.sjhw.adapter.item.FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x1 falls inside mask 0x5, so the next pass hands the new handler to the included
            // binding as presenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setFeedInfo(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase FeedInfo) {
        this.item = FeedInfo;
        synchronized(this) {
            // 0x2 falls inside mask 0x6, which refreshes the child's view model and the
            // description.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        com.norvador.sjhw.adapter.item.FeedItemBase feedInfo = this.item;

        java.lang.String feedInfoFeedInfoB = null;
        boolean androidTextTextUtilsIsEmptyFeedInfoFeedInfoB = false;
        com.lornelio.malt.api.model.FeedInfo feedInfoFeedInfo = null;

        // A null feedInfo or a null inner feedInfo leaves the description null.
        // TextUtils.isEmpty(null) is true, so setGone then receives true.
        if ((dirtyFlags & 0x6L) != 0) {



                if (feedInfo != null) {
                    // read feedInfo.feedInfo
                    feedInfoFeedInfo = feedInfo.feedInfo;
                }


                if (feedInfoFeedInfo != null) {
                    // read feedInfo.feedInfo.b()
                    feedInfoFeedInfoB = feedInfoFeedInfo.getDescription();
                }


                // read android.text.TextUtils.isEmpty(feedInfo.feedInfo.b())
                androidTextTextUtilsIsEmptyFeedInfoFeedInfoB = android.text.TextUtils.isEmpty(feedInfoFeedInfoB);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback3);
        }
        // Example: after only setClickHandler the flags are 0x1. 0x1 & 0x5 updates the presenter,
        // while 0x1 & 0x6 is zero, so the view model and text are left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView3.setPresenter(clickHandler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView3.setViewModel(feedInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descpText, feedInfoFeedInfoB);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.descpText, androidTextTextUtilsIsEmptyFeedInfoFeedInfoB);
        }
        // Runs the child's pending bindings in the same pass, after its presenter and view model
        // were set above.
        executeBindingsOn(mboundView3);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets its own flags and then invalidates the child, so both redraw fully on the
                // next pass.
                mDirtyFlags = 0x4L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside this binding's lock, and only after its own flags showed
        // nothing pending.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        com.norvador.sjhw.adapter.item.FeedItemBase feedInfo = this.item;
        if ((clickHandler) != null) {
            clickHandler.onItemClick(view, feedInfo);
        }
    }
}
