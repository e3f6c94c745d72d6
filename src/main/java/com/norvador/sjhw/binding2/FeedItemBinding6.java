/*
 * Binds a feed entry row: a LinearLayout root with three TextViews for the content, the nick and
 * the publish time, plus a click listener on the root. setItemModel sets dirty bit 0x2,
 * setClickHandler sets 0x1 and invalidateAll sets 0x4. executeBindings reads ItemModel.feedInfo
 * and pushes text and emptiness flags to the views. Clicks use mCallback8, a ViewClickListener
 * built with this binding as its callback, and onPositionClick forwards the view and the current
 * item to the click handler.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvador.sjhw.listener.ViewClickListener;

public class FeedItemBinding6 extends EntryBindingBase implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    private final android.widget.TextView mboundView1;

    @NonNull
    private final android.widget.TextView mboundView2;

    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Created once in the constructor and attached to the root only on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    private long mDirtyFlags = -1L;

    public FeedItemBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: the root LinearLayout at 0 and the three TextViews at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FeedItemBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives no views; every view is held in this class's own mboundView
        // fields.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that re-attaches the root click listener, and it also passes
                // the 0x6 mask, so the texts refresh too.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 3 is the item model and id 2 the click handler; other ids return false.
        boolean variableSet = true;
        if (3 == variableId) {
            setItemModel((com.norvador.sjhw.adapter.item.FeedItemBase) variable);
        }
        else if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so a new item refreshes all three texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x1 is outside both masks in executeBindings, so changing only the handler redraws
            // nothing; onPositionClick reads the handler at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            com.norvador.sjhw.adapter.item.FeedItemBase ItemModel = mItemModel;
            com.lornelio.malt.api.model.FeedInfo feedInfo = null;
            long modelPublishTime = 0;
            boolean modelContentEmpty = false;
            boolean modelNickEmpty = false;
            java.lang.String modelContent = null;
            java.lang.String modelNick = null;

        // This block runs when the item changed (0x2) or on a full refresh (0x4); flags of 0x1
        // alone skip it.
        if ((dirtyFlags & 0x6L) != 0) {
                        if (ItemModel != null) {
                            feedInfo = ItemModel.feedInfo;
                        }


                        // Without feedInfo, content and nick stay null and publishTime stays 0.
                        if (feedInfo != null) {
                            // read ItemModel.feedInfo.content
                            modelContent = feedInfo.getContent();
                            // read ItemModel.feedInfo.nick
                            modelNick = feedInfo.getNick();
                            // read ItemModel.feedInfo.publishTime
                            modelPublishTime = feedInfo.publishTime;
                        }


                        // TextUtils.isEmpty is true for both null and zero-length strings, so
                        // either one sets the flag passed to setGone.
                        modelContentEmpty = android.text.TextUtils.isEmpty(modelContent);
                        modelNickEmpty = android.text.TextUtils.isEmpty(modelNick);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // mCallback8 never changes after construction, so setting it on a full refresh is
            // enough.
            this.mboundView0.setOnClickListener(mCallback8);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Each TextView gets its text before its setGone flag, and setPublishTime receives 0
            // when no feedInfo is present.
            TextViewBindingAdapter.setText(this.mboundView1, modelContent);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.mboundView1, modelContentEmpty);
            TextViewBindingAdapter.setText(this.mboundView2, modelNick);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.mboundView2, modelNickEmpty);
            com.norvador.sjhw.binding.BindingAdapters.setPublishTime(this.mboundView3, modelPublishTime);
        }
    }

    @Override
    public final void onPositionClick(int item, android.view.View view) {
        // localize variables for thread safety
        com.norvador.sjhw.adapter.item.FeedItemBase ItemModel = mItemModel;
        // ClickHandler != null
        boolean ClickHandlerJavaLangObjectNull = false;
        // The item and handler are read into locals once, so a setter running meanwhile cannot
        // swap them between the null check and the call.
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler = mClickHandler;

        ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
        // With no handler set, the click is ignored; a null item is still forwarded when a handler
        // exists.
        if (ClickHandlerJavaLangObjectNull) {
            ClickHandler.onItemClick(view, ItemModel);
        }
    }
}
