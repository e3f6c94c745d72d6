/*
 * Binds one media cell: a square layout that takes clicks and long clicks, a thumbnail view and a
 * duration label. The click handler, the long-click handler and the media item each set their own
 * dirty bit. executeBindings loads the thumbnail and duration from the item's media, and attaches
 * both listeners only on a full invalidation. Events come back through onPositionClick and
 * onItemLongClick, which read the handler and item current at event time, so handlers set after
 * binding still work without a rebind.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.widget.SquareRelativeLayout;
import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.listener.ViewLongClickListener;

public class MediaItemBindingImpl extends AbstractBannerBinding implements ViewLongClickListener.LongClickCallback, ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final SquareRelativeLayout mediaLayout;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public MediaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: index 0 is the square root, 1 the thumbnail and 2 the
        // duration text. The last two are passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.coverView.setTag(null);
        this.mediaLayout = (com.luck.picture.lib.widget.SquareRelativeLayout) bindings[0];
        this.mediaLayout.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new ViewLongClickListener(this, 2);
        clickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x8 alone passes both the 0x8 listener test and the 0xc content test,
                // so a full refresh redoes everything.
                dirtyFlags = 0x8L;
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
        // The variable ids are 2 for the click handler, 1 for the long-click handler and 3 for the
        // item; any other id returns false.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (1 == variableId) {
            setLongClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.MediaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // The handler bits 0x1 and 0x2 lie outside every mask in executeBindings. The handlers
            // are read only when an event arrives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setLongClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener LongClickHandler) {
        this.longClickHandler = LongClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setItem(@Nullable com.norvador.sjhw.adapter.item.MediaItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        com.norvador.sjhw.adapter.item.MediaItem item = this.item;

        // values
        boolean VisibleOfVideo = false;
        long MediaDuration = 0;
        MaltMediaMO itemMedia = null;

        // The mask 0xc is the item bit 0x4 plus invalidateAll 0x8. Example: setItem alone gives
        // flags 0x4, and 0x4 & 0xc is 4. The thumbnail and duration are then updated, while the
        // 0x8 listener block is skipped.
        if ((dirtyFlags & 0xcL) != 0) {



                if (item != null) {
                    // read item.media
                    itemMedia = item.media;
                }
                // A null item, or null media, leaves the duration at 0 and the video flag false,
                // so the duration label is hidden.
                if (itemMedia != null) {
                    // read item.media.duration
                    MediaDuration = itemMedia.duration;
                    // read item.media.isVideo()
                    VisibleOfVideo = itemMedia.isVideo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadMediaThumbnail(this.coverView, itemMedia);
            com.norvador.sjhw.binding.BindingAdapters.setVideoDuration(this.durationView, MediaDuration);
            // The duration label is shown only when the media reports that it is a video.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.durationView, VisibleOfVideo);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mediaLayout.setOnClickListener(clickListener);
            this.mediaLayout.setOnLongClickListener(longClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean onItemLongClick(int position, android.view.View view){
        // localize variables for thread safety
        // longClickHandler
        com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener longClickHandler = this.longClickHandler;
        // item
        com.norvador.sjhw.adapter.item.MediaItem item = this.item;



        // With no handler the long click returns false, reporting that it was not handled.
        return (longClickHandler != null) ? longClickHandler.onItemLongClick(view, item) : false;
    }
    @Override
    public final void onPositionClick(int position, android.view.View view){
        // localize variables for thread safety
        // clickHandler
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        // item
        com.norvador.sjhw.adapter.item.MediaItem item = this.item;



        // With no handler the click is dropped.
        if ((clickHandler) != null) {
            clickHandler.onItemClick(view, item);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): longClickHandler
        flag 2 (0x4L): item
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
