/*
 * Binds one row of a concern list: the avatar, nickname and a status button are filled from a
 * ConcernItem, and taps on the row or the button are passed to an ItemClickListener. Each setter
 * stores its variable in a field inherited from UserItemBinding, sets a dirty bit and asks for a
 * rebind. executeBindings later reads and clears those bits under the object's lock and pushes the
 * values into the views. The concern status picks the button's label, color, background and text
 * size. The click listeners are attached only during a full invalidation, which the constructor
 * starts.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.ConcernInfo;
import com.norvador.sjhw.adapter.item.ConcernItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConcernItemBinding extends UserItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only line is found by its view id, in slot 5; slots 0 to 4 are filled from the views'
        // binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 5);
    }

    @NonNull
    // views
    private final TextView nickName;
    @Nullable
    private final android.view.View.OnClickListener concernClickListener;
    @Nullable
    private final android.view.View.OnClickListener itemClickListener;

    // state
    private long mDirtyFlags = -1L;

    public ConcernItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are 0 container, 1 avatar, 2 nickName, 3 nameText, 4 space and 5 line; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ConcernItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is the number of observable fields, zero here, so nothing is ever
        // registered for onFieldChange.
        super(bindingComponent, root, 0, (Space) bindings[4], (CircleImageView) bindings[1], (View) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[3]);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.nickName = (TextView) bindings[2];
        this.nickName.setTag(null);
        this.space.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 are the positions onPositionClick switches on: 2 for the status button and 1
        // for the whole row.
        this.concernClickListener = new ViewClickListener(this, 2);
        this.itemClickListener = new ViewClickListener(this, 1);
        // Sets the flags to bit 2 and requests the first rebind, which is also the pass that
        // attaches both click listeners.
        invalidateAll();
    }

    /**
     * Stores the handler in the inherited itemInfo field and raises property 2, the id setVariable
     * maps here. Bit 0 is not among the bits executeBindings tests; the handler takes effect
     * because onPositionClick reads itemInfo when a tap arrives.
     */
    public void setClickHandler(@Nullable ItemClickListener clickHandler) {
        this.itemInfo = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 1 << 0;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Stores the item in userInfo and sets bit 1, which falls inside mask 6, the mask
     * executeBindings uses to refresh the row's views; property id 3 matches setVariable.
     */
    public void setConcernItem(@Nullable ConcernItem concernItem) {
        this.userInfo = concernItem;
        synchronized (this) {
            mDirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under one lock, so a setter that runs during binding sets
        // fresh bits for another pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConcernItem concernItem = this.userInfo;
        String nickNameConcernInfoNick = null;
        String concernItemConcernAvatar = null;
        float nameTextTextSizeNameTextIsConcernedDimensionXsMdimensionSm = 0f;
        boolean concernItemChecked = false;
        int nameTextTextColorNameTextIsConcernedColorColor585050col = 0;
        ConcernInfo concernItemConcern = null;
        String nameTextIsConcernedStrStr = null;
        boolean visibleInvisible = false;
        int isConcernedConcernInfoStatus = 0;
        Drawable nameTextBackgroundNameTextIsConcernedDrawableBorderBorder = null;

        // Mask 6 covers bit 1 (new ConcernItem) and bit 2 (full rebind). A null item or a null
        // concern leaves the defaults in place, so the status reads as 0.
        if ((dirtyFlags & 6) != 0) {


            if (concernItem != null) {
                // read concernItem.checked
                concernItemChecked = concernItem.checked;
                // read concernItem.concern
                concernItemConcern = concernItem.concern;
            }

            if (concernItemConcern != null) {
                // read concernItem.concern.concernStatus
                isConcernedConcernInfoStatus = concernItemConcern.concernStatus;
                // read concernItem.concern.nick
                nickNameConcernInfoNick = concernItemConcern.nick;
                // read concernItem.concern.avatar
                concernItemConcernAvatar = concernItemConcern.avatar;
            }
            // read concernItem.concern.concernStatus == 0
            visibleInvisible = (isConcernedConcernInfoStatus) == (0);
            // Bit 256 or 128 records in the local copy whether the status is 0; bit 128 feeds the
            // isConcerned test that follows.
            if ((dirtyFlags & 6) != 0) {
                if (visibleInvisible) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        }
        // read concernItem.concern.concernStatus == 1
        boolean isConcerned = (dirtyFlags & 128) != 0 && isConcernedConcernInfoStatus == 1;
        // Worked cases: status 0 sets bit 256 and isConcerned becomes true through
        // visibleInvisible; status 1 sets bit 128 and passes the ==1 test; status 2 sets bit 128
        // but fails that test, so isConcerned stays false. A null item behaves as status 0.
        if ((dirtyFlags & 6) != 0) {

            // concern status 0 or 1 both count as concerned
            if (visibleInvisible) {
                isConcerned = visibleInvisible;
            }
            if ((dirtyFlags & 6) != 0) {
                if (isConcerned) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (isConcerned) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (isConcerned) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (isConcerned) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }

            // A concerned row gets accent_text, bg_concerned, the first label and size_12sp; any
            // other row gets coupon_text_normal, bg_concern_normal, the second label and
            // size_13sp. Colors and drawables are resolved through nameText's context.
            nameTextTextColorNameTextIsConcernedColorColor585050col = isConcerned ? getColorFromResource(nameText, R.color.accent_text) : getColorFromResource(nameText, R.color.coupon_text_normal);
            nameTextBackgroundNameTextIsConcernedDrawableBorderBorder = isConcerned ? getDrawableFromResource(nameText, R.drawable.bg_concerned) : getDrawableFromResource(nameText, R.drawable.bg_concern_normal);
            nameTextIsConcernedStrStr = isConcerned ? "取消关注" : "关注";
            // getDimension yields a pixel value, which TextViewBindingAdapter.setTextSize then
            // applies in pixel units.
            nameTextTextSizeNameTextIsConcernedDimensionXsMdimensionSm = nameText.getResources().getDimension(isConcerned ? R.dimen.size_12sp : R.dimen.size_13sp);
        }

        if ((dirtyFlags & 6) != 0) {

            // space receives isConcerned as its flag, while nameText receives the item's checked
            // flag, so the button's own flag follows checked rather than the status.
            BindingAdapters3.setGone(this.space, isConcerned);
            // A null avatar string is passed unchanged to loadAvatar.
            BindingAdapters2.loadAvatar(this.avatar, concernItemConcernAvatar);
            TextViewBindingAdapter.setText(this.nickName, nickNameConcernInfoNick);
            BindingAdapters3.setGone(this.nameText, concernItemChecked);
            ViewBindingAdapter.setBackground(this.nameText, nameTextBackgroundNameTextIsConcernedDrawableBorderBorder);
            TextViewBindingAdapter.setText(this.nameText, nameTextIsConcernedStrStr);
            this.nameText.setTextColor(nameTextTextColorNameTextIsConcernedColorColor585050col);
            TextViewBindingAdapter.setTextSize(this.nameText, nameTextTextSizeNameTextIsConcernedDimensionXsMdimensionSm);
        }
        // Mask 4 is set only through invalidateAll, so the listeners are attached on a full
        // invalidation and not on each item change.
        if ((dirtyFlags & 4) != 0) {

            this.container.setOnClickListener(this.itemClickListener);
            this.nameText.setOnClickListener(this.concernClickListener);
        }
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
        // Assigns instead of ORing, which drops bits 0 and 1; bit 2 alone already satisfies both
        // masks that executeBindings tests.
        synchronized (this) {
            mDirtyFlags = 1 << 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setClickHandler((ItemClickListener) variable);
        } else if (3 == variableId) {
            setConcernItem((ConcernItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        boolean androidDatabindingLibraryViewsViewBindingAdapterNullConcernClickListenerClickHandlerNull=false;
        boolean androidDatabindingLibraryViewsViewBindingAdapterNullContainerClickHandlerNull=false;
        ItemClickListener clickHandler = this.itemInfo;
        ConcernItem concernItem = this.userInfo;
        switch (position) {
            case 2:
                androidDatabindingLibraryViewsViewBindingAdapterNullConcernClickListenerClickHandlerNull = clickHandler != null;

                if (androidDatabindingLibraryViewsViewBindingAdapterNullConcernClickListenerClickHandlerNull) {
                    clickHandler.onItemClick(view, concernItem);
                }
                break;
            case 1:
                androidDatabindingLibraryViewsViewBindingAdapterNullContainerClickHandlerNull = clickHandler != null;

                if (androidDatabindingLibraryViewsViewBindingAdapterNullContainerClickHandlerNull) {
                    clickHandler.onItemClick(view, concernItem);
                }
                break;
            default:
        }
    }
}
