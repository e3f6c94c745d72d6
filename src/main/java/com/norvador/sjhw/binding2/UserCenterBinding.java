/*
 * Binds the user-center screen: user identity from a UserInfo, a count badge from an observable
 * int, and three order counts from an OrderNumInfoRsp. Each setter stores its value, sets its own
 * dirty bit under the lock on this and requests a rebind. executeBindings refreshes only the view
 * groups whose bit, or the full-rebind bit 0x10, is set. The badge int is the one observed value:
 * once setCartCount registers it, a later change to it marks bit 0x1 with no setter call. Each
 * count is shown as text, and its visibility follows whether it is above zero.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.OrderNumInfoRsp;
import com.lornelio.malt.api.model.PerformanceInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;

/**
 * The superclass MyFragmentBinding declares the view fields and the userInfo, badgeCount and
 * orderNumInfo fields; this class adds only the scroll view at slot 0.
 */
public class UserCenterBinding extends MyFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id, each given a fixed slot from 8 to 36 of the 37-slot array; slots 0 to
     * 7 come from the layout's bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageButton, 8);
        sViewsWithIds.put(R.id.titleGuideLine, 9);
        sViewsWithIds.put(R.id.iconUserRight, 10);
        sViewsWithIds.put(R.id.userInfoView, 11);
        sViewsWithIds.put(R.id.topGuideLine, 12);
        sViewsWithIds.put(R.id.backgroundView, 13);
        sViewsWithIds.put(R.id.moneyTable, 14);
        sViewsWithIds.put(R.id.balanceText, 15);
        sViewsWithIds.put(R.id.balanceSymbolText, 16);
        sViewsWithIds.put(R.id.balanceLayout, 17);
        sViewsWithIds.put(R.id.pointLayout, 18);
        sViewsWithIds.put(R.id.pointText, 19);
        sViewsWithIds.put(R.id.couponLayout, 20);
        sViewsWithIds.put(R.id.couponCountText, 21);
        sViewsWithIds.put(R.id.couponSymbolText, 22);
        sViewsWithIds.put(R.id.orderTable, 23);
        sViewsWithIds.put(R.id.inviteButton, 24);
        sViewsWithIds.put(R.id.waitPayLayout, 25);
        sViewsWithIds.put(R.id.waitPayCountText, 26);
        sViewsWithIds.put(R.id.waitTextText, 27);
        sViewsWithIds.put(R.id.waitShippedLayout, 28);
        sViewsWithIds.put(R.id.waitShippedCountText, 29);
        sViewsWithIds.put(R.id.waitShippedText, 30);
        sViewsWithIds.put(R.id.waitSignedLayout, 31);
        sViewsWithIds.put(R.id.waitSignedCountText, 32);
        sViewsWithIds.put(R.id.aoTable, 33);
        sViewsWithIds.put(R.id.aoOrderCountText, 34);
        sViewsWithIds.put(R.id.aoOrderLayout, 35);
        sViewsWithIds.put(R.id.aoRefundButton, 36);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView contentScroll;

    public UserCenterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private UserCenterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields, the single slot that setCartCount fills
        // through updateRegistration(0, …).
        super(bindingComponent, root, 1
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[11]
            );
        // The eight views whose tags are cleared here are the ones executeBindings writes to.
        this.avatarImage.setTag(null);
        this.contentScroll = (androidx.core.widget.NestedScrollView) bindings[0];
        this.contentScroll.setTag(null);
        this.customerServiceButton.setTag(null);
        this.userIdText.setTag(null);
        this.orderReceiveCount.setTag(null);
        this.nickText.setTag(null);
        this.orderAllCount.setTag(null);
        this.orderUnpaidCount.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x10 so the first bind fills all three view groups.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any single pending bit; every block's mask includes 0x10, so
                // nothing is missed.
                mDirtyFlags = 0x10L;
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
            // Ids 36, 24, 15 and 29 select the user, badge count, order info and performance info;
            // any other id returns false.
            if (36 == variableId) {
                setUser((UserInfo) variable);
        }
        else if (24 == variableId) {
                setCartCount((ObservableInt) variable);
        }
        else if (15 == variableId) {
                setOrderInfo((OrderNumInfoRsp) variable);
        }
        else if (29 == variableId) {
                setPerformanceInfo((PerformanceInfoRsp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCartCount(@Nullable ObservableInt BadgeCount) {
        // updateRegistration moves the field-0 listener from the old ObservableInt to this one, so
        // later set() calls on it reach onFieldChange; null only removes the old registration.
        updateRegistration(0, BadgeCount);
        this.badgeCount = BadgeCount;
        synchronized(this) {
            // Bit 0x1 refreshes only the badge text and visibility, the blocks with mask 0x11.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setOrderInfo(@Nullable OrderNumInfoRsp OrderNumInfo) {
        this.orderNumInfo = OrderNumInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setPerformanceInfo(@Nullable com.lornelio.malt.api.model.PerformanceInfoRsp PerformanceInfo) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the badgeCount registration made in setCartCount.
                return onBadgeCountChange((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onBadgeCountChange(ObservableInt BadgeCount, int fieldId) {
        // ObservableInt reports a new value with field id 0, the id for all properties, so only
        // that id marks the badge dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the bind gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoUserId = null;
        java.lang.String javaLangStringBadgeCount = null;
        java.lang.String userInfoAvatarUrl = null;
        java.lang.String userInfoNickName = null;
        int badgeCountGet = 0;
        com.lornelio.malt.api.model.UserInfo userInfo = this.userInfo;
        boolean badgeCountGetInt1 = false;
        com.lornelio.malt.api.model.OrderNumInfoRsp orderNumInfo = this.orderNumInfo;
        java.lang.String javaLangStringWaitShipped = null;
        java.lang.String javaLangStringWaitPay = null;
        java.lang.String javaLangStringWaitSigned = null;
        int orderNumInfoSumWaitShipped = 0;
        int orderNumInfoSumWaitPay = 0;
        int orderNumInfoSumWaitSigned = 0;
        boolean waitShippedInt1 = false;
        boolean waitPayInt1 = false;
        boolean waitSignedInt1 = false;
        androidx.databinding.ObservableInt badgeCount = this.badgeCount;

        // Runs for a user change or full rebind. The id text is the prefix plus the user id, so a
        // userId of "1024" gives the prefix followed by "1024", and a null userInfo gives the
        // prefix followed by "null".
        if ((dirtyFlags & 0x12L) != 0) {



                if (userInfo != null) {
                    userInfoUserId = userInfo.getUserId();
                    userInfoAvatarUrl = userInfo.getAvatarUrl();
                    userInfoNickName = userInfo.nickName;
                }


                userInfoUserId = ("ID\uff1a") + (userInfoUserId);
        }
        if ((dirtyFlags & 0x11L) != 0) {



                if (badgeCount != null) {
                    badgeCountGet = badgeCount.get();
                }


                // Example: a count of 3 gives text "3" and a visible flag of true; a null
                // badgeCount reads as 0, giving "0" and false.
                badgeCountGetInt1 = (badgeCountGet) > (0);
                javaLangStringBadgeCount = java.lang.String.valueOf(badgeCountGet);
        }
        // A null orderNumInfo reads all three sums as 0, so each text is "0" with a false flag; a
        // sumWaitPay of 2 gives "2" and true.
        if ((dirtyFlags & 0x14L) != 0) {



                if (orderNumInfo != null) {
                    orderNumInfoSumWaitShipped = orderNumInfo.sumWaitShipped;
                    orderNumInfoSumWaitPay = orderNumInfo.sumWaitPay;
                    orderNumInfoSumWaitSigned = orderNumInfo.sumWaitSigned;
                }


                waitShippedInt1 = (orderNumInfoSumWaitShipped) > (0);
                javaLangStringWaitShipped = java.lang.String.valueOf(orderNumInfoSumWaitShipped);
                javaLangStringWaitPay = java.lang.String.valueOf(orderNumInfoSumWaitPay);
                waitPayInt1 = (orderNumInfoSumWaitPay) > (0);
                javaLangStringWaitSigned = java.lang.String.valueOf(orderNumInfoSumWaitSigned);
                waitSignedInt1 = (orderNumInfoSumWaitSigned) > (0);
        }
        // Each apply block uses the same mask as its compute block, so a view is written only in a
        // pass that computed its values.
        if ((dirtyFlags & 0x12L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadAvatar(this.avatarImage, userInfoAvatarUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdText, userInfoUserId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, userInfoNickName);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // customerServiceButton shows the badge count as its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerServiceButton, javaLangStringBadgeCount);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.customerServiceButton, badgeCountGetInt1);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The waiting-to-sign count goes to orderReceiveCount, waiting-to-ship to
            // orderAllCount, and waiting-to-pay to orderUnpaidCount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderReceiveCount, javaLangStringWaitSigned);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.orderReceiveCount, waitSignedInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderAllCount, javaLangStringWaitShipped);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.orderAllCount, waitShippedInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderUnpaidCount, javaLangStringWaitPay);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.orderUnpaidCount, waitPayInt1);
        }
    }
    // dirty flag: 0x1 badgeCount, 0x2 userInfo, 0x4 orderNumInfo, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
