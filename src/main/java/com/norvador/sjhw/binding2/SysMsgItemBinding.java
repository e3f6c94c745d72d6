/*
 * Displays one system message row: the sender avatar, the sender nickname, the message content and
 * a formatted creation time, all read from the message's nested sysMsgInfo, plus a click handler
 * on the container. setMessage and setItemListener store their values, set a dirty bit and request
 * a rebind. executeBindings reapplies the texts and avatar when the message bit or the full bit is
 * set, and attaches the click listener only on a full invalidate. onPositionClick, the
 * ClickCallback method, reads the listener and message at call time and forwards them.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SysMsgItemBinding extends UserCardBinding implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 5 is the only view found by id, and slots 0 to 4 come from tagged views, for a
        // count of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvador.sjhw.R.id.senderNickView, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView senderNickView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SysMsgItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SysMsgItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so onFieldChange never matches a case.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.avatar.setTag(null);
        // Slot 3 is kept here as senderNickView and receives the message content in
        // executeBindings; it is not among the parent's constructor arguments.
        this.senderNickView = (android.widget.TextView) bindings[3];
        this.senderNickView.setTag(null);
        this.container.setTag(null);
        this.nameView.setTag(null);
        this.descView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        // The listener object is created before invalidateAll, so the first rebind's 0x4 pass can
        // attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full bit; it is part of the 0x6 mask for the texts and is the only
                // bit that attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 2 sets the item listener and id 3 the message; other ids return false.
            if (2 == variableId) {
                setItemListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
            }
            else if (3 == variableId) {
                setMessage((com.norvador.sjhw.adapter.item.SysMsgItem2) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItemListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ItemListener) {
        this.clickListener = ItemListener;
        synchronized(this) {
            // Bit 0x1 is set, but no binding step tests it alone. onPositionClick reads
            // clickListener when called, so a new listener takes effect without being reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setMessage(@Nullable com.norvador.sjhw.adapter.item.SysMsgItem2 Message) {
        // The message is stored in the user field, which both executeBindings and onPositionClick
        // read.
        this.user = Message;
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
    public final void onPositionClick(int sourceId, android.view.View sourceView) {
        // sourceId is not consulted; a null listener drops the click, while a null message is
        // passed on as null.
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener itemListener = clickListener;
        boolean itemListenerJavaLangObjectNull = false;
        com.norvador.sjhw.adapter.item.SysMsgItem2 message = user;



        itemListenerJavaLangObjectNull = (itemListener) != (null);
        if (itemListenerJavaLangObjectNull) {


            itemListener.onItemClick(sourceView, message);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so updates made during binding set fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.SysMsgItem2 message = this.user;
        java.lang.String createTimeMilliSecondsApp = null;
        java.lang.String sysMsgInfoSenderImgSysMsgInfo = null;
        com.lornelio.malt.api.model.SysMsgInfo sysMsgInfo = null;
        java.lang.String sysMsgInfoSenderNickSysMsgInfo = null;
        java.lang.String sysMsgInfoContentSysMsgInfo = null;
        long sysMsgInfoCreateTimeSysMsgInfo = 0;
        if ((dirtyFlags & 0x6L) != 0) {



                // A null message or null sysMsgInfo leaves the strings null and createTime 0,
                // which is still passed to CommonUtils.formatTime with an empty string as the
                // second argument.
                if (message != null) {
                    // read message.sysMsgInfo
                    sysMsgInfo = message.sysMsgInfo;
                }
                if ((dirtyFlags & 0x6L) != 0) {

                        if (sysMsgInfo != null) {
                            // read sysMsgInfo.senderNick
                            sysMsgInfoSenderNickSysMsgInfo = sysMsgInfo.senderNick;
                            // read sysMsgInfo.content
                            sysMsgInfoContentSysMsgInfo = sysMsgInfo.content;
                            // read sysMsgInfo.createTime
                            sysMsgInfoCreateTimeSysMsgInfo = sysMsgInfo.createTime;
                            // read sysMsgInfo.senderImg
                            sysMsgInfoSenderImgSysMsgInfo = sysMsgInfo.senderImg;
                        }
                }


                // read CommonUtils.formatTime(sysMsgInfo.createTime, "")
                createTimeMilliSecondsApp = app.util.CommonUtils.formatTime(sysMsgInfoCreateTimeSysMsgInfo, "");
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadAvatar(this.avatar, sysMsgInfoSenderImgSysMsgInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.senderNickView, sysMsgInfoContentSysMsgInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, sysMsgInfoSenderNickSysMsgInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, createTimeMilliSecondsApp);
        }
        // Example: setMessage alone leaves bits 0x2, so 0x2 & 0x6 rebinds the texts and avatar,
        // but 0x2 & 0x4 is 0 and the listener is not set again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.container.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemListener
        flag 1 (0x2L): message
        flag 2 (0x4L): null
    flag mapping end*/
}
