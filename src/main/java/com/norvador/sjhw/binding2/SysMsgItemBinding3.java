/*
 * Binds a system-message card to a SysMsgItem through Android data binding, with no observables or
 * click handling. setMessage sets dirty bit 0x2 and invalidateAll sets 0x4. When either bit falls
 * in mask 0x6, executeBindings reads the sender nick, content and creation time from the item's
 * SysMsgInfo. It passes empty checks on nick and content to setGone for the sender row and the
 * content text, and shows the formatted time. A handler given through setVariable is accepted and
 * discarded.
 */
package com.norvador.sjhw.binding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.SysMsgInfo;
import com.solnorio.android.library.webase.util.TextFormatter;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.adapter.item.SysMsgItem;
import com.norvador.sjhw.binding.BindingAdapters3;

public class SysMsgItemBinding3 extends StateItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final MaterialCardView cardView;
    @NonNull
    private final LinearLayout senderContainer;
    @NonNull
    private final TextView senderNickText;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final TextView timeText;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SysMsgItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, all found through binding tags, since no id table is used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SysMsgItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives no views and zero local observable fields, so the five views are
        // held here and onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.senderContainer = (LinearLayout) bindings[1];
        this.senderContainer.setTag(null);
        this.senderNickText = (TextView) bindings[2];
        this.senderNickText.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside mask 0x6, so a full pass rewrites every bound view.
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
        // Variable id 2 is the handler and 3 is the message; any other id returns false.
        if (2 == variableId) {
            setItemHandler((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setMessage((SysMsgItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a setMessage call during binding is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageMsgSenderNickEmpty = false;
        boolean messageMsgContentEmpty = false;
        long messageMsgCreateTime = 0;
        String messageMsgSenderNick = null;
        SysMsgItem Message = mMessage;
        String messageMsgCreateTimeText = null;
        String messageMsgContent = null;
        SysMsgInfo messageMsg = null;

        // With a null message or msg, nick and content stay null, so TextUtils.isEmpty returns
        // true for both. The time is formatted from 0.
        if ((dirtyFlags & 0x6L) != 0) {

                if (Message != null) {
                    // read message.msg
                    messageMsg = Message.msg;
                }


            if (messageMsg != null) {
                // read message.msg.senderNick
                messageMsgSenderNick = messageMsg.senderNick;
                // read message.msg.content
                messageMsgContent = messageMsg.content;
                // read message.msg.createTime
                messageMsgCreateTime = messageMsg.createTime;
            }


                // read TextUtils.isEmpty(message.msg.senderNick)
                messageMsgSenderNickEmpty = TextUtils.isEmpty(messageMsgSenderNick);
                // read TextUtils.isEmpty(message.msg.content)
                messageMsgContentEmpty = TextUtils.isEmpty(messageMsgContent);

                // read TextFormatter.formatDateTime(message.msg.createTime)
                messageMsgCreateTimeText = TextFormatter.formatDateTime(messageMsgCreateTime);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // senderContainer follows the nick's empty check, while contentText is both filled and
            // given its own empty flag.
            BindingAdapters3.setGone(this.senderContainer, messageMsgSenderNickEmpty);
            TextViewBindingAdapter.setText(this.senderNickText, messageMsgSenderNick);
            TextViewBindingAdapter.setText(this.contentText, messageMsgContent);
            BindingAdapters3.setGone(this.contentText, messageMsgContentEmpty);
            TextViewBindingAdapter.setText(this.timeText, messageMsgCreateTimeText);
        }
    }
    // setters
    // the item handler is not used by this layout
    public void setItemHandler(@Nullable ItemClickListener itemHandler) {
    }
    public void setMessage(@Nullable SysMsgItem Message) {
        // Bit 0x2 falls inside mask 0x6, so the next pass rereads all three message fields.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
