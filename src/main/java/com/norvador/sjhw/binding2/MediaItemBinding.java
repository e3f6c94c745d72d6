/*
 * Binds a MediaCoverItem to a square thumbnail cell: executeBindings loads the thumbnail from the
 * item's MaltMediaMO and shows the play icon for videos. It shows and fills the duration text
 * according to the item's cover flag. Each setter stores its variable, sets its dirty bit under
 * the instance lock (1 click handler, 2 long-click handler, 4 media) and requests a rebind.
 * invalidateAll sets bit 8, which also attaches both listeners to the root layout. Taps and long
 * presses return through ViewClickListener and ViewLongClickListener to onPositionClick and
 * onItemLongClick, which pass the current item to the stored handlers.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.widget.SquareRelativeLayout;
import com.norvador.sjhw.adapter.item.MediaCoverItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

public class MediaItemBinding extends AvatarItemBinding3 implements ViewClickListener.ClickCallback, com.norvador.sjhw.listener.ViewLongClickListener.LongClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null here, so all four views are located by tag only.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Replaced by 8 through invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private final View.OnLongClickListener longClickListener;
    @NonNull
    private final SquareRelativeLayout rootLayout;
    @NonNull
    private final ImageView playIcon;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MediaItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public void setClickHandler(@Nullable ItemClickListener Handler) {
        this.clickHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int id, View view) {
        ItemClickListener Handler = this.clickHandler;
        MediaCoverItem mediaItem = this.mediaItem;

        // True when a handler is set; otherwise the tap is dropped.
        boolean handlerNull = (Handler != null);
        if (handlerNull) {
            Handler.onItemClick(view, mediaItem);
        }
    }

    @Override
    protected void executeBindings() {
        boolean ifVideo = false;
        MaltMediaMO maltMedia = null;
        long flag;
        long duration = 0L;

        // Snapshot and clear under the lock, so a setter running meanwhile leaves its bit for the
        // next pass.
        synchronized (this) {
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MediaCoverItem mediaItem = this.mediaItem;
        // Mask 12 covers bit 4 from setMedia and bit 8 from invalidateAll; handler bits 1 and 2
        // alone give 0, since handlers are read only when an event arrives.
        long itemDirty = flag & 12L;

        boolean showDuration = false;

        if (itemDirty != 0L) {
            if (mediaItem != null) {
                // The duration's visibility follows the item's cover field, not whether the media
                // is a video.
                showDuration = mediaItem.cover;
                maltMedia = mediaItem.media;
            }

            // With no item or media, the thumbnail loader receives null, both visibility calls
            // receive false and the duration passed on is 0.
            if (maltMedia != null) {
                ifVideo = maltMedia.isVideo();
                duration = maltMedia.duration;
            }
        }

        if (itemDirty != 0L) {
            BindingAdapters2.loadMediaThumbnail(this.thumbnailView, maltMedia);
            BindingAdapters3.setVisible(this.playIcon, ifVideo);
            BindingAdapters3.setVisible(this.durationText, showDuration);
            BindingAdapters.setVideoDuration(this.durationText, duration);
        }

        // Both listeners are final objects, so attaching them once per full invalidate is enough.
        if ((8L & flag) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        if (2 == variableId) {
            this.setClickHandler((ItemClickListener) variable);
        } else if (1 == variableId) {
            this.setLongClickHandler((ItemLongClickListener) variable);
        } else if (3 == variableId) {
            this.setMedia((MediaCoverItem) variable);
        } else {
            result = false;
        }

        return result;
    }

    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go to the parent's thumbnail and duration views; slot 0 is the root layout
        // and slot 3 the play icon.
        super(bindingComponent, root, 0, (SimpleDraweeView) bindings[1], (TextView) bindings[2]);
        // Clears the tags that mapBindings used to find the views.
        this.thumbnailView.setTag(null);
        this.rootLayout = (SquareRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playIcon = (ImageView) bindings[3];
        this.playIcon.setTag(null);
        this.durationText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ViewClickListener(this, 1);
        // Ids 1 and 2 come back as the id arguments of the two callbacks, which both ignore them.
        this.longClickListener = new com.norvador.sjhw.listener.ViewLongClickListener(this, 2);
        // Sets bit 8 so the first pass binds the media views and attaches both listeners.
        this.invalidateAll();
    }

    public void setLongClickHandler(@Nullable ItemLongClickListener Handler) {
        this.longClickHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setMedia(@Nullable MediaCoverItem mediaItem) {
        this.mediaItem = mediaItem;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onItemLongClick(int id, View view) {
        ItemLongClickListener Handler = this.longClickHandler;
        MediaCoverItem mediaItem = this.mediaItem;
        boolean handlerNull = (Handler != null);

        // Returns false when no long-click handler is set, so the press is reported unhandled;
        // otherwise returns the handler's answer.
        return handlerNull ? Handler.onItemLongClick(view, mediaItem) : false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
