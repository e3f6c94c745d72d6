/*
 * Concrete binding for a topic card driven by a TopicItem wrapper. It reads the inner
 * TopicItemInfo and uses it to set the card background and content padding (gray or plain), up to
 * four rounded thumbnails, a video marker, the divider and the content text. A ViewClickListener
 * built in the constructor is attached to the card on full invalidation and reaches
 * onPositionClick, which forwards the clicked view and current TopicItem to the item listener. The
 * dirty bits are 0x1 for the listener, 0x2 for the topic item and 0x4 for full invalidation.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TopicItemBinding extends com.norvador.sjhw.binding2.TopicItemBaseBinding implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id table, so all ten slots are filled from the views' binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    @NonNull
    private final android.widget.ImageView mImageView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener;

    public TopicItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are: 0 root, 1 card, 2 content text, 3/5/6/7 images 0–3, 4 the video marker
        // image, 8 the image group and 9 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TopicItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing observable is watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Clears each view's tag once the base class holds it in a field.
        this.cardLayout.setTag(null);
        this.imageGroup.setTag(null);
        this.image0.setTag(null);
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.divider.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[4];
        this.mImageView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Mask 0x6 (0x2|0x4) makes a full invalidation refresh every item view, and the
                // 0x4 check alone attaches the click listener.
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
        // Id 2 maps to the item listener and id 3 to the topic item. Other ids return false.
        if (2 == variableId) {
            setItemListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setTopicItem((com.norvador.sjhw.adapter.item.TopicItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ItemListener) {
        this.mItemListener = ItemListener;
        synchronized(this) {
            // Bit 0x1 appears in no mask in executeBindings, so no view is rebound. The new
            // listener still takes effect because onPositionClick reads mItemListener at click
            // time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTopicItem(@Nullable com.norvador.sjhw.adapter.item.TopicItem TopicItem) {
        this.mTopicItem = TopicItem;
        synchronized(this) {
            // Bit 0x2 is caught by mask 0x6, which refreshes every item-driven view.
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
        // Takes a copy of the bits and resets them under the lock, so a setter running meanwhile
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean topicItemIsLast = false;
        java.lang.String topicItemImageUrl3 = null;
        java.lang.String topicItemImageUrl2 = null;
        java.lang.String topicItemImageUrl1 = null;
        java.lang.String topicItemImageUrl0 = null;
        android.graphics.drawable.Drawable topicItemBackground = null;
        com.lornelio.malt.api.model.TopicItemInfo topicItemTopicItem = null;
        float topicItemContentPadding = 0f;
        boolean topicItemIsVideo = false;
        boolean topicItemShowGrayBg = false;
        java.lang.String topicItemContent = null;
        boolean topicItemImageUrl3NotEmpty = false;
        boolean topicItemImageUrl2NotEmpty = false;
        boolean topicItemImageUrl1NotEmpty = false;
        boolean topicItemImageUrl0NotEmpty = false;
        com.norvador.sjhw.adapter.item.TopicItem topicItem = this.mTopicItem;

        if ((dirtyFlags & 0x6L) != 0) {


                // A null TopicItem or a null inner info leaves the defaults. That means not last,
                // not video, plain background and padding, null content, and all four URLs null,
                // so every NotEmpty flag is false.
                if (topicItem != null) {
                    // read topicItem
                    topicItemTopicItem = topicItem.topicItem;
                }


                if (topicItemTopicItem != null) {
                    // read topicItem.isLast
                    topicItemIsLast = topicItemTopicItem.isLast;
                    // read topicItem.isVideo
                    topicItemIsVideo = topicItemTopicItem.isVideo;
                    // read topicItem.showGrayBg
                    topicItemShowGrayBg = topicItemTopicItem.showGrayBg;
                    // read topicItem.imageUrl3
                    topicItemImageUrl3 = topicItemTopicItem.imageUrl3;
                    // read topicItem.imageUrl2
                    topicItemImageUrl2 = topicItemTopicItem.imageUrl2;
                    // read topicItem.imageUrl1
                    topicItemImageUrl1 = topicItemTopicItem.imageUrl1;
                    // read topicItem.imageUrl0
                    topicItemImageUrl0 = topicItemTopicItem.imageUrl0;
                    // read topicItem.content
                    topicItemContent = topicItemTopicItem.content;
                }
            // Records in the local copy which side of showGrayBg was taken (0x10|0x40 for gray,
            // 0x8|0x20 for plain). No later check reads these bits.
            if((dirtyFlags & 0x6L) != 0) {
                if(topicItemShowGrayBg) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // padding and background depend on topicItem.showGrayBg
                topicItemContentPadding = (topicItemShowGrayBg) ? (this.contentView.getResources().getDimension(R.dimen.topic_content_padding_gray)) : (this.contentView.getResources().getDimension(R.dimen.topic_content_padding));
                // The padding (in pixels, from getDimension) and the background drawable both
                // follow showGrayBg, so the two always switch together.
                topicItemBackground = getDrawableFromResource(this.cardLayout, (topicItemShowGrayBg) ? R.drawable.bg_topic_card_gray : R.drawable.bg_topic_card);
                // read !TextUtils.isEmpty(topicItem.imageUrl3)
                topicItemImageUrl3NotEmpty = !android.text.TextUtils.isEmpty(topicItemImageUrl3);
                // read !TextUtils.isEmpty(topicItem.imageUrl2)
                topicItemImageUrl2NotEmpty = !android.text.TextUtils.isEmpty(topicItemImageUrl2);
                // read !TextUtils.isEmpty(topicItem.imageUrl1)
                topicItemImageUrl1NotEmpty = !android.text.TextUtils.isEmpty(topicItemImageUrl1);
                // read !TextUtils.isEmpty(topicItem.imageUrl0)
                topicItemImageUrl0NotEmpty = !android.text.TextUtils.isEmpty(topicItemImageUrl0);
        }
        // Every item-driven view update uses this same mask, so they change together.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cardLayout, topicItemBackground);
            // The whole image group follows imageUrl0 alone. For example, an empty imageUrl0 with
            // a non-empty imageUrl1 still passes false for the group.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.imageGroup, topicItemImageUrl0NotEmpty);
            // Each thumbnail gets its own non-empty flag and then its URL, which may be null, for
            // rounded loading.
            com.norvador.sjhw.binding.BindingAdapters3.setInvisible(this.image0, topicItemImageUrl0NotEmpty);
            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.image0, topicItemImageUrl0);
            com.norvador.sjhw.binding.BindingAdapters3.setInvisible(this.image1, topicItemImageUrl1NotEmpty);
            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.image1, topicItemImageUrl1);
            com.norvador.sjhw.binding.BindingAdapters3.setInvisible(this.image2, topicItemImageUrl2NotEmpty);
            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.image2, topicItemImageUrl2);
            com.norvador.sjhw.binding.BindingAdapters3.setInvisible(this.image3, topicItemImageUrl3NotEmpty);
            com.norvador.sjhw.binding.BindingAdapters2.loadRoundedImage(this.image3, topicItemImageUrl3);
            // The divider is driven by isLast, and the video marker by isVideo.
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.divider, topicItemIsLast);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.mImageView, topicItemIsVideo);
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.contentView, topicItemContentPadding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, topicItemContent);
        }
        // Attached only on full invalidation, that is from the constructor or invalidateAll. The
        // same listener object stays in place, so the setters never need to reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardLayout.setOnClickListener(mClickListener);
        }
    }
    /**
     * Copies both fields to locals first, so a setter running meanwhile cannot clear the listener
     * between the null check and the call. The clicked view and the current TopicItem, which may
     * be null, are forwarded.
     */
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemListener
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener itemListener = this.mItemListener;
        // TopicItem
        com.norvador.sjhw.adapter.item.TopicItem topicItem = this.mTopicItem;
        // itemListener != null
        boolean itemListenerNotNull = false;



        itemListenerNotNull = (itemListener != null);
        if (itemListenerNotNull) {



            itemListener.onItemClick(callbackArg_0, topicItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
