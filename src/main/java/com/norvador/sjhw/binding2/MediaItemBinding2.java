/*
 * Binds a media item to a square picker cell. The cell shows a thumbnail from the media path, a
 * duration label that is visible only for videos, a selected look on an overlay and check icon,
 * and an image whose visibility follows the item's observable selected flag. This binding
 * subscribes to that flag, so toggling it re-runs only the image step and does not reload the
 * thumbnail. The setters and that subscription raise bits in mDirtyFlags; executeBindings clears
 * the bits and repaints the groups they select. Two views pass clicks through onPositionClick to
 * the current ItemClickListener.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.widget.SquareRelativeLayout;
import com.norvador.sjhw.adapter.item.MediaItem2;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

public class MediaItemBinding2 extends ImageTextBinding implements ViewClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final SquareRelativeLayout selectionContainer;
    @NonNull
    private final View selectionOverlay;
    @NonNull
    private final ImageView checkIcon;
    // listeners
    private final View.OnClickListener containerClickListener;
    /**
     * Ids carried by these listeners: container 2, selection container 1.
     */
    private final View.OnClickListener selectionClickListener;

    /**
     * Bits of pending work: 0x1 means the observable selected flag changed, 0x2 the listener
     * changed, 0x4 the media changed, 0x8 a full rebind. The start value of -1 sets all bits.
     */
    private long mDirtyFlags = -1L;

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setMedia((MediaItem2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.handler = Listener;
        synchronized (this) {
            // Bit 0x2 is not in any mask that executeBindings tests; the new handler is read when
            // the next click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setMedia(@Nullable MediaItem2 media) {
        this.entry = media;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaItem2 mediaItem = this.entry;

        boolean visibleIcon = false;
        boolean visibleImage = false;
        String url = null;
        long timeLong = 0;
        boolean visibleText = false;

        // 0xd is 0x1|0x4|0x8, so a change of the selected flag, new media or a full rebind makes
        // the pass re-read the observable.
        if ((dirtyFlags & 0xdL) != 0L) {

            ObservableBoolean selectedState = null;
            if (mediaItem != null) {
                selectedState = mediaItem.selected;
            }
            // Registers selectedState as observable slot 0, which moves the subscription to the
            // new object when the media item changes; later changes to it arrive through
            // onFieldChange.
            updateRegistration(0, selectedState);
            // A missing item or a missing state counts as not selected.
            visibleImage = selectedState != null ? selectedState.get() : false;

            // 0xc is 0x4|0x8, so the media fields are re-read only for new media or a full rebind.
            // Example: toggling selected gives dirtyFlags 0x1; 0x1 & 0xd is nonzero, so
            // visibleImage is refreshed, but 0x1 & 0xc is 0, so the thumbnail is not reloaded.
            if ((dirtyFlags & 0xcL) != 0L) {

                MaltMediaMO mediaInfo = null;

                if (mediaItem != null) {
                    mediaInfo = mediaItem.mediaInfo;
                }

                // Null media info leaves url null, the duration at 0 and both flags false.
                if (mediaInfo != null) {
                    url = mediaInfo.path;
                    timeLong = mediaInfo.duration;
                    visibleText = mediaInfo.isVideo();
                    visibleIcon = mediaInfo.isSelected;
                }
            }
        }

        if ((dirtyFlags & 0xcL) != 0L) {

            BindingAdapters2.loadGlideThumbnail(this.icon, url);

            // The overlay and check icon follow mediaInfo.isSelected, while the image below
            // follows the observable selected flag; these are two separate fields.
            BindingAdapters3.setSelectedState(this.selectionOverlay, visibleIcon);

            BindingAdapters3.setSelectedState(this.checkIcon, visibleIcon);

            BindingAdapters3.setVisible(this.text, visibleText);

            // The same text view receives both its visibility and the duration text.
            BindingAdapters.setVideoDuration(this.text, timeLong);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            BindingAdapters3.setInvisible(this.image, visibleImage);
        }
        // Listeners are attached only on a full rebind (0x8), which the constructor requests once.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.container.setOnClickListener(containerClickListener);
            this.selectionContainer.setOnClickListener(selectionClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the selectedState registered in executeBindings.
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the flag dirty and returns true; any other property id reported
            // by the observable is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public MediaItemBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        // Seven view slots are mapped and then unpacked by index in the private constructor.
        this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));

    }

    private MediaItemBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 declares one observable local field, matching the single slot registered in
        // executeBindings.
        super(component, view, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]);
        this.icon.setTag(null);
        this.image.setTag(null);

        this.container.setTag(null);

        this.selectionContainer = (SquareRelativeLayout) bindings[0];
        this.selectionContainer.setTag(null);
        this.selectionOverlay = (View) bindings[2];
        this.selectionOverlay.setTag(null);
        this.checkIcon = (ImageView) bindings[4];
        this.checkIcon.setTag(null);
        this.text.setTag(null);

        setRootTag(view);
        // listeners
        containerClickListener = new ViewClickListener(this, 2);
        selectionClickListener = new ViewClickListener(this, 1);

        // Requests the first pass, which also makes the first registration of the selected flag.
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int viewID, View view) {
        // Both cases call the current handler with the clicked view and the current media when a
        // handler is set; any other id does nothing.
        switch(viewID) {
            case 2: {

                ItemClickListener Listener = this.handler;
                MediaItem2 media = this.entry;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,media);
                }
                break;
            }

            case 1: {

                ItemClickListener Listener = this.handler;
                MediaItem2 media = this.entry;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,media);
                }
                break;
            }

        }
    }

}
