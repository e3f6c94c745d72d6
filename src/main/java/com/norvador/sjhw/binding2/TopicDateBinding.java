/*
 * Binds one day's group of user topics. The day goes to the title view, the month with a leading
 * slash and a trailing "月" goes to the subtitle, and the day's topic list goes to an inner
 * RecyclerView through BindingAdapters.setTopicItems. setTopicModel and setAdapterHandler mark
 * dirty bits and request a rebind; executeBindings snapshots and clears mDirtyFlags and updates
 * only what those bits require. A click on the root layout goes through onPositionClick to the
 * adapter handler, together with the current item.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.adapter.item.UserTopicItem;
import com.norvador.sjhw.binding.BindingAdapters;

public class TopicDateBinding extends ConstraintBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the more icon is found by id, in slot 4; the other four slots are filled from binding
     * tags, which is why mapBindings is asked for 5 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_topic_more, 4);
    }
    // views
    @NonNull
    private final RecyclerView recyclerView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    /**
     * Dirty bits: 0x1 means the adapter handler was set, 0x2 the item was set, and 0x4 is a full
     * invalidation. The value is -1 until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public TopicDateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TopicDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: the item is read through plain fields, so changes inside it
        // appear only after setTopicModel is called again.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids 2 and 3 are the same property ids the setters notify; any other id returns
        // false.
        if (2 == variableId) {
            setAdapterHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        } else if (3 == variableId) {
            setTopicModel((UserTopicItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is in no mask that executeBindings tests, so no view changes; the click code reads
     * the handler when a click occurs.
     */
    public void setAdapterHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener AdapterHandler) {
        this.adapterHandler = AdapterHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls in mask 0x6, so the title, subtitle and topic list are rebuilt from the new
     * item on the next pass.
     */
    public void setTopicModel(@Nullable UserTopicItem TopicModel) {
        this.model = TopicModel;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.lornelio.malt.api.model.TopicItemInfo> userTopicContent = null;
        java.lang.String topicDataUserTopicMonthJavaLangString = null;
        java.lang.String topicDataUserTopicDay = null;
        com.lornelio.malt.api.model.UserTopicInfo userTopic = null;
        java.lang.String topicDataUserTopicMonth = null;
        // For example, a userTopic with day "15" and month "3" gives the title "15" and the
        // subtitle "/3月", and its content list goes to the RecyclerView. A null item or null
        // userTopic leaves the day and the content null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (model != null) {
                    // read model.userTopic
                    userTopic = model.userTopic;
                }


                if (userTopic != null) {
                    // read model.userTopic.content
                    userTopicContent = userTopic.content;
                    // read model.userTopic.month
                    topicDataUserTopicMonth = userTopic.month;
                    // read model.userTopic.day
                    topicDataUserTopicDay = userTopic.day;
                }


                // read ("/") + (model.userTopic.month)
                topicDataUserTopicMonthJavaLangString = ("/") + (topicDataUserTopicMonth);


                // read (("/") + (model.userTopic.month)) + ("月")
                topicDataUserTopicMonthJavaLangString = (topicDataUserTopicMonthJavaLangString) + ("月");
        }
        // The listener is attached only on a full invalidation; it stays on the root afterwards
        // because the callback object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setTopicItems receives the item's list itself, possibly null, each time the item or
            // everything is dirty.
            BindingAdapters.setTopicItems(this.recyclerView, userTopicContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, topicDataUserTopicDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, topicDataUserTopicMonthJavaLangString);
        }
    }
    @Override
    public final void onPositionClick(int position, View view) {
        // Reads the handler and the item at click time, so the click forwards whatever was set
        // last; a null handler makes the click do nothing.
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener adapterHandler = this.adapterHandler;
        UserTopicItem topicModel = this.model;
        boolean adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
        if (adapterHandlerJavaLangObjectNull) {
            adapterHandler.onItemClick(view, topicModel);
        }
    }
}
