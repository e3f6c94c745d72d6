/*
 * Binds a user info screen's avatar image and two text views to a UserInfo record. setUserInfo
 * sets bit 0 and the constructor's invalidateAll sets bit 1, and each of them leads to a rebind.
 * executeBindings clears the bits under the lock; its 0x3 gate covers both bits, so every pass
 * rewrites all three views. No observable is registered, so onFieldChange returns false, and
 * changes inside the record appear only after the next setUserInfo or invalidateAll.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters2;

public class UserInfoBinding extends UserInfoRefreshBinding  {

    /**
     * No sub-layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps the three id-only views to slots 8 through 10; slots 0 through 7 are filled from
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tool_bar, 8);
        viewIdMap.put(R.id.refresh_view, 9);
        viewIdMap.put(R.id.welfare_view, 10);
    }
    // views
    @NonNull
    private final LinearLayout topLayout;
    @NonNull
    private final LinearLayout bottomLayout;
    @NonNull
    private final TextView nickNameView;

    public UserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10, in one walk of root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private UserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots: nothing in this binding registers for change
        // callbacks.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Views found by their binding tags have those tags cleared once they are captured.
        this.imageView.setTag(null);
        this.topLayout = (android.widget.LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.nickNameView = (android.widget.TextView) bindings[4];
        this.nickNameView.setTag(null);
        this.textView.setTag(null);
        this.linearLayout1.setTag(null);
        this.linearLayout2.setTag(null);
        this.linearLayout3.setTag(null);
        setRootTag(root);
        // Runs last so the first pass writes all three views, including nulls when no user has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone passes the 0x3 gate in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only id 36 is accepted, and it is the same id that setUserInfo passes to
        // notifyPropertyChanged; any other id returns false.
        if (36 == variableId) {
            setUserInfo((com.lornelio.malt.api.model.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.lornelio.malt.api.model.UserInfo UserInfo) {
        // Stores the record, sets bit 0, notifies listeners of property 36 and schedules a rebind.
        this.userInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = this.userInfo;
        String userInfoAvatarUrl = null;
        String userInfoMobile = null;
        String userInfoNickName = null;

        // A null userInfo leaves all three values null, so loadAvatar receives a null URL and both
        // text views get null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (userInfo != null) {
                    // read userInfo.getMobile()
                    userInfoMobile = userInfo.getMobile();
                    // read userInfo.nickName
                    userInfoNickName = userInfo.nickName;
                    // read userInfo.getAvatarUrl()
                    userInfoAvatarUrl = userInfo.getAvatarUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar URL goes through BindingAdapters2.loadAvatar, and the mobile and nickName
            // values are set as plain text.
            BindingAdapters2.loadAvatar(this.imageView, userInfoAvatarUrl);
            TextViewBindingAdapter.setText(this.nickNameView, userInfoMobile);
            TextViewBindingAdapter.setText(this.textView, userInfoNickName);
        }
    }
    // dirty flag: bit 0 userInfo, bit 1 invalidate all
    private  long mDirtyFlags = -0x1L;
}
