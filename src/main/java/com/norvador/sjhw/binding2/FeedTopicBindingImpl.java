/*
 * Binds a topic card made of a clickable RelativeLayout, an image and a content text. A click
 * handler and a topic item each set their own dirty bit through their setters. executeBindings
 * copies the text and image URL out of the topic, and attaches the click listener only on a full
 * invalidation. A click arrives through onPositionClick, which reads the handler and topic current
 * at that moment, so a handler set after binding still takes effect.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.listener.ViewClickListener;

public class FeedTopicBindingImpl extends AbstractIconBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout clickableLayout;
    @NonNull
    private final android.widget.TextView contentView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FeedTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: index 0 is the clickable root, 1 the image handed to the
        // parent constructor, and 2 the content text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeedTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.clickableLayout = (android.widget.RelativeLayout) bindings[0];
        this.clickableLayout.setTag(null);
        this.contentView = (android.widget.TextView) bindings[2];
        this.contentView.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting just 0x4 marks a full refresh, because it passes both the 0x4 listener
                // test and the 0x6 content test in executeBindings.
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
        boolean variableSet = true;
        // Id 2 selects the click handler and id 3 the topic; any other id returns false.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setTopic((com.norvador.sjhw.adapter.item.FeedTopicItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 lies outside both masks that executeBindings tests, so a new handler alone
            // updates no view. The handler is only read when a click comes in.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTopic(@Nullable com.norvador.sjhw.adapter.item.FeedTopicItem Topic) {
        this.topic = Topic;
        synchronized(this) {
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
        // variables
        com.norvador.sjhw.adapter.item.FeedTopicItem topic = this.topic;

        // values
        com.lornelio.malt.api.model.FeedTopicMO topicTopic = null;
        java.lang.String TopicImgUrl = null;
        java.lang.String TopicContent = null;

        // The mask 0x6 is the topic bit 0x2 plus the invalidateAll bit 0x4. A null topic, or a
        // topic whose inner topic is null, leaves both strings null, and they are passed on as
        // they are.
        if ((dirtyFlags & 0x6L) != 0) {



                if (topic != null) {
                    // read topic.topic
                    topicTopic = topic.topic;
                }


                if (topicTopic != null) {
                    // read topic.topic.imgUrl
                    TopicImgUrl = topicTopic.imgUrl;
                    // read topic.topic.content
                    TopicContent = topicTopic.content;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full invalidation, since the listener object
            // never changes after construction.
            this.clickableLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, TopicContent);
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView, TopicImgUrl);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View view){
        // localize variables for thread safety
        // clickHandler
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        // topic
        com.norvador.sjhw.adapter.item.FeedTopicItem topic = this.topic;



        // With no handler the click is ignored. The topic passed along may be null if none was
        // set.
        if ((clickHandler) != null) {
            clickHandler.onItemClick(view, topic);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): topic
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
