/*
 * Binds a topic-group row. The group's image URL and view count go to the image and the title
 * text. The group's topic list, the current topic name and the item listener go to the nested
 * RecyclerView through setTagList. The topic name is an ObservableField this binding subscribes
 * to, so setting a new name later triggers a rebind without any setter being called. A click on
 * the root row is passed to the listener with the current topic group. The bits are 0x1 for a
 * topic-name change, 0x2 for the listener, 0x4 for the topic group and 0x8 for a full refresh.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TopicGroupItemBinding extends ListBinding implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 holds the inner layout, which is found only by id and passed to the parent.
        sViewsWithIds.put(R.id.topic_group_layout, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public TopicGroupItemBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        // The array has five slots: 0 is the root LinearLayout, 1 the image, 2 the title text, 3
        // the RecyclerView and 4 the id-only layout.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }
    private TopicGroupItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, local id 0, which is used for the topic name.
        super(component, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The click listener is built once, with this binding as its callback and source id 1. It
        // is attached only on a full refresh.
        this.clickListener = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setTopicGroup((com.norvador.sjhw.adapter.item.TopicGroupItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // This bit reruns setTagList, because the listener is passed into the RecyclerView's
            // tag list rather than read only at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setTopicGroup(@Nullable com.norvador.sjhw.adapter.item.TopicGroupItem TopicGroup) {
        this.mTopicGroup = TopicGroup;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * The fields are copied to locals once, so the null check and the call use the same listener.
     * With no listener set the click is ignored, and a null topic group is passed on.
     */
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener listener = mListener;
        // topicGroup
        com.norvador.sjhw.adapter.item.TopicGroupItem topicGroup = mTopicGroup;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onItemClick(callbackArg_0, topicGroup);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the topic-name field registered in executeBindings. Any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeTopicGroupTopicGroupTopicName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChangeTopicGroupTopicGroupTopicName(androidx.databinding.ObservableField<java.lang.String> TopicGroupTopicGroupTopicName, int fieldId) {
        // ObservableField.set notifies with field id 0. That is turned into dirty bit 0x1, and
        // returning true makes the binding schedule a rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener listener = mListener;
        int topicGroupTopicGroupViewCount = 0;
        com.norvador.sjhw.adapter.item.TopicGroupItem topicGroup = mTopicGroup;
        java.lang.String topicGroupTopicNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> topicGroupTopicName = null;
        com.lornelio.malt.api.model.TopicGroupInfo topicGroupTopicGroup = null;
        java.lang.String stringFormatJavaLangObjectTopicGroupTopicGroupViewCount = null;
        java.lang.String topicGroupTopicGroupImgUrl = null;
        java.lang.String topicGroupTopicGroupTopics = null;

        // Any bit reruns this block, because setTagList at the end depends on the topic name, the
        // group and the listener.
        if ((dirtyFlags & 0xfL) != 0) {



                if (topicGroup != null) {
                    // read topicGroup.topicName
                    topicGroupTopicName = topicGroup.topicName;
                    // read topicGroup.topicGroup
                    topicGroupTopicGroup = topicGroup.topicGroupInfo;
                }
                // Registering on every pass moves the subscription to the current item's
                // topic-name field, or drops it when the item or field is null. Only the field
                // currently shown can set bit 0x1.
                updateRegistration(0, topicGroupTopicName);


                if (topicGroupTopicName != null) {
                    // read topicGroup.topicName.get()
                    topicGroupTopicNameGet = topicGroupTopicName.get();
                }
                if (topicGroupTopicGroup != null) {
                    // read topicGroup.topicGroup.topics
                    topicGroupTopicGroupTopics = topicGroupTopicGroup.topics;
                }


                // The image URL and view count are reread only when the topic group changed or on
                // a full refresh, since a name or listener change does not touch them. For
                // example, a viewCount of 25 gives "阅读:25", and null group info leaves the count
                // at 0, giving "阅读:0".
                if((dirtyFlags & 0xcL) != 0) {
                        if (topicGroupTopicGroup != null) {
                            // read topicGroup.topicGroup.imgUrl
                            topicGroupTopicGroupImgUrl = topicGroupTopicGroup.imgUrl;
                            // read topicGroup.topicGroup.viewCount
                            topicGroupTopicGroupViewCount = topicGroupTopicGroup.viewCount;
                        }
                        // read String.format("阅读:%s", topicGroup.topicGroup.viewCount)
                        stringFormatJavaLangObjectTopicGroupTopicGroupViewCount = java.lang.String.format("阅读:%s", topicGroupTopicGroupViewCount);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView, topicGroupTopicGroupImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stringFormatJavaLangObjectTopicGroupTopicGroupViewCount);
        }
        // The click listener never changes, so only a full refresh attaches it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The topics, the current topic name and the listener reach the list together, and any
            // of them may be null here.
            com.norvador.sjhw.binding.BindingAdapters3.setTagList(this.recyclerView, topicGroupTopicGroupTopics, topicGroupTopicNameGet, listener);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
