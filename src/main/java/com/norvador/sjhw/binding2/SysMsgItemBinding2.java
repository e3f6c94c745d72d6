/*
 * Binds one system-message banner card: it loads the sender's avatar, fills the nick, content and
 * formatted time, and sends card and close clicks to an item listener. setSysMsg and setListener
 * store their value, set a dirty bit under the lock on this and request a rebind. executeBindings
 * takes and clears the bits and refreshes the views on a message change or a full rebind. Clicks
 * read the listener and message when they happen.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.SysMsgBannerItem;
import com.norvador.sjhw.listener.ViewClickListener;

/**
 * The superclass UserAvatarBindingBase holds avatarImage, closeImage and the listener and
 * userModel fields; the message item is kept in userModel.
 */
public class SysMsgItemBinding2 extends UserAvatarBindingBase implements ViewClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so no view is looked up by id; all seven slots come from the layout's bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    /**
     * nickLayout (slot 2) has its visibility driven by whether the sender nick is empty, while
     * nickText (slot 3) receives the nick itself.
     */
    @NonNull
    private final android.widget.LinearLayout nickLayout;
    @NonNull
    private final android.widget.TextView nickText;
    @NonNull
    private final android.widget.TextView contentText;
    @NonNull
    private final android.widget.TextView timeText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener cardClickListener;
    /**
     * Position 1 is the card click and position 2 the close-image click; both listeners are
     * attached only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;

    public SysMsgItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SysMsgItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 5 go to the superclass as the avatar and close image; the 0 is the number of
        // observable fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        this.avatarImage.setTag(null);
        this.closeImage.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.nickLayout = (android.widget.LinearLayout) bindings[2];
        this.nickLayout.setTag(null);
        this.nickText = (android.widget.TextView) bindings[3];
        this.nickText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[4];
        this.contentText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[6];
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        cardClickListener = new ViewClickListener(this, 1);
        closeClickListener = new ViewClickListener(this, 2);
        // Sets the full-rebind bit 0x4 so the first bind attaches both listeners and fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any pending 0x1 or 0x2 bit; 0x4 alone still runs every block of
                // executeBindings.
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
            // Id 2 is the listener and id 3 the message item; any other id returns false. A value
            // of the wrong type fails the cast.
            if (2 == variableId) {
                setListener((ItemClickListener) variable);
        }
        else if (3 == variableId) {
                setSysMsg((SysMsgBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested by no block of executeBindings; the new listener is used because
     * onPositionClick reads listener on each click.
     */
    public void setListener(@Nullable ItemClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls in mask 0x6, so the next bind recomputes every message-dependent view.
     */
    public void setSysMsg(@Nullable SysMsgBannerItem SysMsg) {
        this.userModel = SysMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during the bind sets fresh
            // bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidTextTextUtilsIsEmptyUserModelMsgContent = false;
        long userModelMsgCreateTime = 0;
        com.lornelio.malt.api.model.SysMsgInfo userModelMsg = null;
        java.lang.String userModelMsgSenderNick = null;
        java.lang.String userModelMsgContent = null;
        com.norvador.sjhw.adapter.item.SysMsgBannerItem userModel = this.userModel;
        java.lang.String timeTextString = null;
        java.lang.String userModelMsgSenderImg = null;
        boolean androidTextTextUtilsIsEmptyUserModelMsgSenderNick = false;

        // With a null item or null msg, nick, content and image stay null and createTime stays 0,
        // so both isEmpty checks are true and the time text is whatever formatDateTime returns for
        // 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (userModel != null) {
                    userModelMsg = userModel.msg;
                }

                if (userModelMsg != null) {
                    userModelMsgSenderNick = userModelMsg.senderNick;
                    userModelMsgContent = userModelMsg.content;
                    userModelMsgCreateTime = userModelMsg.createTime;
                    userModelMsgSenderImg = userModelMsg.senderImg;
                }


                // TextUtils.isEmpty is true for null and for "", so an empty nick and a missing
                // one pass the same flag to setGone.
                androidTextTextUtilsIsEmptyUserModelMsgSenderNick = android.text.TextUtils.isEmpty(userModelMsgSenderNick);
                androidTextTextUtilsIsEmptyUserModelMsgContent = android.text.TextUtils.isEmpty(userModelMsgContent);

                timeTextString = com.solnorio.android.library.webase.util.TextFormatter.formatDateTime(userModelMsgCreateTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadAvatar(this.avatarImage, userModelMsgSenderImg);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.nickLayout, androidTextTextUtilsIsEmptyUserModelMsgSenderNick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, userModelMsgSenderNick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, userModelMsgContent);
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.contentText, androidTextTextUtilsIsEmptyUserModelMsgContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextString);
        }
        // Listeners are attached only on a full rebind, since their objects never change after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeImage.setOnClickListener(closeClickListener);
            this.cardView.setOnClickListener(cardClickListener);
        }
    }
    @Override
    public final void onPositionClick(int position, android.view.View viewArg) {
        // listener != null
        boolean androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = false;
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener listener = this.listener;
        // userModel
        com.norvador.sjhw.adapter.item.SysMsgBannerItem userModel = this.userModel;



        switch (position) {
            case 1: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (listener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    listener.onItemClick(viewArg, userModel);
                }
                break;
            }
            case 2: {
                androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2 = (listener) != (null);
                if (androidDatabindingCollectionIfAndroidDatabindingBr1AndroidDatabindingBr2) {




                    listener.onItemClick(viewArg, userModel);
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 listener, 0x2 sysMsg, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
