/*
 * Binds a MediaSelectItem to a square grid cell showing a thumbnail, a video duration label, a
 * selection marker and a checked state, with two clickable areas that forward the item to an
 * ItemClickListener. It also observes two ObservableBoolean fields of the item, selected and
 * checked, so toggling them refreshes the cell without calling setMedia. mDirtyFlags uses bit 1
 * for selected, bit 2 for checked, bit 4 for the listener, bit 8 for the media and bit 16 for a
 * full refresh. executeBindings tests combined masks to recompute only what changed.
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
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.adapter.item.MediaSelectItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class MediaItemBinding3 extends ItemImageTextBinding implements ViewClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final SquareRelativeLayout mboundView5;
    private long mDirtyFlags = -1;
    @Nullable
    private final View.OnClickListener mcallback17;
    @Nullable
    private final View.OnClickListener mcallback18;

    /**
     * Reached through onFieldChange for local field 0. Field id 0 is the whole-value change an
     * ObservableBoolean reports; it marks bit 1 and returns true so a rebind is scheduled, and
     * other ids are ignored.
     */
    private boolean onBoolean0Changed(ObservableBoolean observableBoolean, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same handling for local field 1, the checked flag, marking bit 2.
     */
    private boolean onBoolean1Changed(ObservableBoolean observableBoolean, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask executeBindings tests (27, 25, 26, 24 and 16), so it alone
            // redraws everything and reattaches the clicks.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration: 0 for selected, 1 for
        // checked.
        if (localFieldId == 0) {
            return onBoolean0Changed((ObservableBoolean) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onBoolean1Changed((ObservableBoolean) object, fieldId);
    }

    public MediaItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 2, reserves the two observable slots. Slots 1, 5, 3 and 6 go to the
        // inherited views, and slot 0 is the root SquareRelativeLayout, held as mboundView5.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (ImageView) bindings[5], (LinearLayout) bindings[3], (TextView) bindings[6]);
        this.imageView2.setTag(null);
        this.imageView3.setTag(null);
        this.linearLayout1.setTag(null);
        SquareRelativeLayout squareRelativeLayout = (SquareRelativeLayout) bindings[0];
        this.mboundView5 = squareRelativeLayout;
        squareRelativeLayout.setTag(null);
        View view = (View) bindings[2];
        this.mboundView2 = view;
        view.setTag(null);
        ImageView imageView = (ImageView) bindings[4];
        this.mboundView4 = imageView;
        imageView.setTag(null);
        this.textView1.setTag(null);
        setRootTag(root);
        // Id 1 goes on the root cell and id 2 on linearLayout1.
        this.mcallback17 = new ViewClickListener(this, 1);
        this.mcallback18 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setMedia((MediaSelectItem) variable);
        } else if (2 != variableId) {
            return false;
        } else {
            setListener((ItemClickListener) variable);
        }
        return true;
    }

    public void setMedia(@Nullable MediaSelectItem media) {
        this.media = media;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        ObservableBoolean observableBoolean;
        String str;
        ObservableBoolean eProperty;
        long jDuration;
        boolean z;
        boolean zIsChecked;
        boolean z2 = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MediaSelectItem mediaSelectItem = this.media;
        // Mask 27 is every bit except the listener bit 4. A listener-only change skips all reads
        // and view updates, since the listener is read only when a click happens.
        if ((dirtyFlags & 27) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (mediaSelectItem != null) {
                    eProperty = mediaSelectItem.selected;
                } else {
                    eProperty = null;
                }
                // updateRegistration moves the observer to the current selected field, so a new
                // media item stops the old item's changes from reaching this binding; a null field
                // only unregisters.
                updateRegistration(0, eProperty);
                z = eProperty != null ? eProperty.get() : false;
            } else {
                z = false;
            }
            // Mask 26 is checked, media and full refresh.
            if ((dirtyFlags & 26) != 0) {
                if (mediaSelectItem != null) {
                    observableBoolean = mediaSelectItem.checked;
                } else {
                    observableBoolean = null;
                }
                updateRegistration(1, observableBoolean);
                zIsChecked = observableBoolean != null ? observableBoolean.get() : false;
            } else {
                zIsChecked = false;
            }
            // Mask 24 is media and full refresh, so path, duration and the video flag are read
            // only then. With no mediaInfo the path is null, the duration 0 and the video flag
            // false.
            if ((dirtyFlags & 24) != 0) {
                MaltMediaMO eProperty2 = mediaSelectItem != null ? mediaSelectItem.mediaInfo : null;
                if (eProperty2 != null) {
                    str = eProperty2.path;
                    jDuration = eProperty2.duration;
                    z2 = eProperty2.isVideo();
                } else {
                    jDuration = 0;
                    str = null;
                }
            } else {
                jDuration = 0;
                str = null;
            }
        } else {
            str = null;
            jDuration = 0;
            z = false;
            zIsChecked = false;
        }
        // Example: the item's selected value flips, so only bit 1 is set. Masks 24, 16 and 26
        // fail, and only the selected branch runs, calling setInvisible on imageView3 with the new
        // value.
        if ((dirtyFlags & 24) != 0) {
            BindingAdapters2.loadGlideThumbnail(this.imageView2, str);
            BindingAdapters3.setVisible(this.textView1, z2);
            BindingAdapters.setVideoDuration(this.textView1, jDuration);
        }
        if ((dirtyFlags & 25) != 0) {
            BindingAdapters3.setInvisible(this.imageView3, z);
        }
        if ((dirtyFlags & 16) != 0) {
            this.linearLayout1.setOnClickListener(this.mcallback18);
            this.mboundView5.setOnClickListener(this.mcallback17);
        }
        if ((dirtyFlags & 26) != 0) {
            // The same checked value drives both mboundView2 and mboundView4.
            BindingAdapters3.setSelectedState(this.mboundView2, zIsChecked);
            BindingAdapters3.setSelectedState(this.mboundView4, zIsChecked);
        }
    }

    @Override // com.norvador.sjhw.listener.ViewClickListener.ClickCallback
    public final void onPositionClick(int clickId, View v) {
        // Both ids make the same call with the current listener and media; only the view passed
        // differs, and a null listener ignores the click.
        if (clickId == 1) {
            ItemClickListener itemClickListener = this.listener;
            MediaSelectItem mediaSelectItem = this.media;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, mediaSelectItem);
            }
        } else if (clickId == 2) {
            ItemClickListener itemClickListener2 = this.listener;
            MediaSelectItem mediaSelectItem2 = this.media;
            if (itemClickListener2 != null) {
                itemClickListener2.onItemClick(v, mediaSelectItem2);
            }
        }
    }
}
