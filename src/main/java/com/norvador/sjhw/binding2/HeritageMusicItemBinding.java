/*
 * Binds a heritage music list row from a HeritageMusicItem: a position number, the music content,
 * a level label that is hidden when empty, and a play icon driven by the item's ObservableInt
 * selected. The selected value is watched through local field slot 0. updateRegistration attaches
 * a listener to it, and each change comes back through onFieldChange and onCounterChanged as dirty
 * bit 0x1. Bits 0x2 (click handler), 0x4 (item) and 0x8 (full refresh) complete mDirtyFlags.
 * Clicks on actionLayout reach the handler through onPositionClick.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.listener.ViewClickListener;

public class HeritageMusicItemBinding extends OrderItemBinding  implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.TextView titleText4;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.RelativeLayout actionLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public HeritageMusicItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: 0 is the container, 1 titleText4, 2 the superclass's titleText, 3
        // subtitleText, 4 actionLayout and 5 iconImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HeritageMusicItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 reserves one observable field slot, which holds the selected counter registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleText4 = (android.widget.TextView) bindings[1];
        this.titleText4.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.actionLayout = (android.widget.RelativeLayout) bindings[4];
        this.actionLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[5];
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback5 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, since it falls inside masks 0xc, 0xd and 0x8, so every step
                // below runs.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the click handler and 3 the music item. Any other id returns false.
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setMusicItem((com.norvador.sjhw.adapter.item.HeritageMusicItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings never tests 0x2, because the handler is read when actionLayout is
            // clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setMusicItem(@Nullable com.norvador.sjhw.adapter.item.HeritageMusicItem MusicItem) {
        this.orderItem = MusicItem;
        synchronized(this) {
            // 0x4 falls inside both 0xc and 0xd, so texts, the counter registration and the icon
            // are all refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only watched object. Other slots return false, which schedules
                // nothing.
                return onCounterChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onCounterChanged(androidx.databinding.ObservableInt Counter, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks bit 0x1. Returning true tells the base class to schedule a
            // rebind, while any other fieldId is ignored.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.HeritageMusicItem musicItem = this.orderItem;

        java.lang.String musicItemMusicLevel = null;
        int musicItemCounterGet = 0;
        androidx.databinding.ObservableInt musicItemCounter = null;
        boolean androidTextTextUtilsIsEmptyMusicItemMusicLevel = false;
        com.lornelio.malt.api.model.HeritageMusicInfo musicItemMusic = null;
        int musicItemPosition = 0;
        java.lang.String musicItemMusicContent = null;
        java.lang.String musicItemPositionText = null;
        java.lang.String musicItemMusicContentText = null;

        // The outer 0xd test admits counter changes. The inner 0xc test keeps a counter-only
        // change from re-reading the texts.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                    if (musicItem != null) {
                        // read musicItem.music
                        musicItemMusic = musicItem.music;
                        // read musicItem.position
                        musicItemPosition = musicItem.position;
                    }


                    // Example: position 3 gives the text "3". If music is null, content and level
                    // stay null: concatenating "" with a null content yields the four letters
                    // null, and isEmpty on the null level is true.
                    if (musicItemMusic != null) {
                        // read musicItem.music.content
                        musicItemMusicContent = musicItemMusic.content;
                        // read musicItem.music.level
                        musicItemMusicLevel = musicItemMusic.level;
                    }


                // read ("") + (musicItem.position)
                musicItemPositionText = ("") + (musicItemPosition);


                // read ("") + (musicItem.music.content)
                musicItemMusicContentText = ("") + (musicItemMusicContent);


                // read android.text.TextUtils.isEmpty(musicItem.music.level)
                androidTextTextUtilsIsEmptyMusicItemMusicLevel = android.text.TextUtils.isEmpty(musicItemMusicLevel);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                    if (musicItem != null) {
                        // read musicItem.selected
                        musicItemCounter = musicItem.selected;
                    }
                // Points slot 0 at the current item's selected counter, so a new item replaces the
                // listener on the previous counter.
                updateRegistration(0, musicItemCounter);


                    // If the counter is null, 0 is passed to setMusicPlayIcon.
                    if (musicItemCounter != null) {
                        // read musicItem.selected.get()
                        musicItemCounterGet = musicItemCounter.get();
                    }
            }
        }
        // Example: a counter change alone leaves 0x1. 0x1 & 0xc is zero, so the texts are skipped,
        // and 0x1 & 0xd updates only the icon.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText4, musicItemPositionText);
            com.norvador.sjhw.binding.BindingAdapters3.setHeritageLevelName(this.subtitleText, musicItemMusicLevel);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.subtitleText, androidTextTextUtilsIsEmptyMusicItemMusicLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, musicItemMusicContentText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh. The handler and item are read at click time.
            this.actionLayout.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.norvador.sjhw.binding.BindingAdapters.setMusicPlayIcon(this.iconImage, musicItemCounterGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // There is a single listener, so the position argument is ignored, and a null handler
        // drops the click.
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        com.norvador.sjhw.adapter.item.HeritageMusicItem musicItem = this.orderItem;
        if ((clickHandler) != null) {
            clickHandler.onItemClick(view, musicItem);
        }
    }
}
