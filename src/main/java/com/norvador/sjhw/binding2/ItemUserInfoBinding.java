/*
 * Binds a user-info row on top of AvatarItemBinding2. From the item's UserDetailInfo it fills in
 * the avatar, the nickname and a two-state follow label, and it passes two visibility flags to
 * BindingAdapters3.setVisible. setUserInfo and setListener mark dirty bits and request a rebind;
 * executeBindings takes a snapshot of the bits and rewrites only views whose inputs changed. Two
 * ViewClickListeners route clicks on the text views into onPositionClick, which passes the current
 * item to the current listener.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.UserDetailInfo;
import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.adapter.item.UserDetailItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemUserInfoBinding extends AvatarItemBinding2 implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 marks the listener, bit 2 the item and bit 4 a full rebind; after construction this
     * holds 4.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener avatarClickListener;
    @NonNull
    private final TextView nickView;
    @Nullable
    private final View.OnClickListener concernClickListener;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The view with id iv_user_more is found by its id into slot 5 instead of through a
        // binding tag.
        viewsWithIds.put(R.id.iv_user_more, 5);
    }

    public ItemUserInfoBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includedLayouts, viewsWithIds));
    }

    public void setListener(@Nullable ItemClickListener listener){
        this.listener = listener;
        synchronized(this) {
            // The listener bit lies outside the 6L mask in executeBindings, so a listener change
            // rewrites no view; clicks read the field when they happen.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View v) {
        boolean listenerNotNull = false;
        ItemClickListener listener;
        UserDetailItem item;

        // Ids 1 and 2 match those given to the two ViewClickListeners in the constructor. Both
        // cases forward the same item to the listener, so the receiver tells them apart by the
        // clicked view v.
        switch (position) {
            case 1:
                listener = this.listener;
                item = this.item;
                listenerNotNull = listener != null;
                if (listenerNotNull) {
                    listener.onItemClick(v, item);
                }
                break;
            case 2:
                listener = this.listener;
                item = this.item;
                listenerNotNull = listener != null;
                if (listenerNotNull) {
                    listener.onItemClick(v, item);
                }
                break;
            default:
                break;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        UserDetailItem item = this.item;
        UserDetailInfo userInfo = null;
        // This is nonzero when the item changed (bit 2) or a full rebind is pending (bit 4). A
        // listener-only change gives 1 & 6 = 0 and skips all view updates.
        long concerned = 6L & dirtyFlags;
        boolean isConcerned = false;
        String concernedStr = null;
        boolean showConcern = false;
        String avatar = null;
        String nick = null;
        boolean showChat = false;

        if (concerned != 0L) {
            if (item != null) {
                userInfo = item.user;
            }
            // With a null item or a null user, every value keeps its default: null nick and
            // avatar, both visibility flags false, and isConcerned false.
            if (userInfo != null) {
                nick = userInfo.userNick;
                showConcern = userInfo.showConcern;
                avatar = userInfo.avatar;
                isConcerned = userInfo.isConcerned;
                showChat = userInfo.showChat;
            }
            if(concerned != 0L){
                dirtyFlags |= isConcerned ? 16L : 8L;
            }
            // isConcerned true picks the first label and false picks the second; the chosen label
            // is written to textView2 below.
            concernedStr = isConcerned ? "已关注" : "关注";
        }

        if(concerned != 0L) {
            BindingAdapters2.loadAvatar(this.avatarView, avatar);
            TextViewBindingAdapter.setText(this.nickView, nick);

            BindingAdapters3.setVisible(this.textView1, showChat);

            TextViewBindingAdapter.setText(this.textView2, concernedStr);
            BindingAdapters3.setVisible(this.textView2, showConcern);

        }

        // Click listeners are attached only on a full rebind, such as the first pass after
        // construction, and not on each item change.
        if ((concerned & 4L) != 0L) {
            this.textView1.setOnClickListener(this.avatarClickListener);
            this.textView2.setOnClickListener(this.concernClickListener);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setListener((ItemClickListener)variable);
        } else {
            if (3 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setUserInfo((UserDetailItem)variable);
        }

        return variableSet;
    }

    private ItemUserInfoBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slots are passed in the order the superclass constructor takes them: root, circular
        // avatar, the slot 5 image, then slots 4 and 3 as text views. Slot 2 stays here as
        // nickView.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (CircleImageView)bindings[1], (ImageView)bindings[5], (TextView)bindings[4], (TextView)bindings[3]);
        this.rootLayout.setTag((Object)null);
        this.avatarView.setTag((Object)null);
        this.nickView = (TextView) bindings[2];
        this.nickView.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag((Object)null);
        this.setRootTag(root);
        // Each listener is built with this callback and a distinct id: 2 for the one set on
        // textView1 and 1 for the one set on textView2.
        this.avatarClickListener = new ViewClickListener(this, 2);
        this.concernClickListener = new ViewClickListener(this, 1);
        this.invalidateAll();
    }

    public void setUserInfo(@Nullable UserDetailItem item){
        this.item = item;

        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
