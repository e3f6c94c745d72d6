/*
 * Binds a sign-in screen to two observables: an ObservableInt count of consecutive days and an
 * ObservableBoolean for whether today is signed. The count picks a done or a pending drawable for
 * each of seven day icons, and the boolean picks the sign-in button's text and background. Each
 * setter registers its observable under local field 0 or 1, so later value changes come back
 * through onFieldChange. The setters, invalidateAll and those callbacks OR bits into mDirtyFlags
 * under the lock and request a rebind. executeBindings takes and clears the bits, refreshing the
 * day icons only for bits 0x1 or 0x4 and the button only for bits 0x2 or 0x4.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norvador.sjhw.R;
import com.applandeo.materialcalendarview.CalendarView;

public class SignInBinding extends SignInBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the nine ids below have no expressions and get slots 9 to
        // 17 only so the base class can hold those views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_back, 9);
        sViewsWithIds.put(R.id.vw_status, 10);
        sViewsWithIds.put(R.id.layout_title, 11);
        sViewsWithIds.put(R.id.tv_sign_ltb, 12);
        sViewsWithIds.put(R.id.tv_sign_rule, 13);
        sViewsWithIds.put(R.id.lv_day, 14);
        sViewsWithIds.put(R.id.layout_sign_rule, 15);
        sViewsWithIds.put(R.id.v_sign_title, 16);
        sViewsWithIds.put(R.id.v_sign_content, 17);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public SignInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 is the root, 1 to 7 are the day icons, 8 is the sign-in button, and 9 to 17
        // are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SignInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 for the day count and 1 for the signed flag,
        // matching the setters' updateRegistration calls.
        super(bindingComponent, root, 2
            , (ImageView) bindings[16]
            , (CalendarView) bindings[17]
            , (View) bindings[15]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[14]
            , (View) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to locate the views this binding writes
        // to.
        this.day1.setTag(null);
        this.day2.setTag(null);
        this.day3.setTag(null);
        this.day4.setTag(null);
        this.day5.setTag(null);
        this.day6.setTag(null);
        this.day7.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(root);
        // Every view is assigned before invalidateAll queues the first full bind of both
        // observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces all bits, since one full pass covers both observables.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included layout, pending work depends only on this binding's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 routes to the day count and 11 to the signed flag, matching the ids the setters
        // notify; a value of the wrong type throws ClassCastException at the cast.
        if (28 == variableId) {
            setContinuousDays((ObservableInt) variable);
        }
        else if (11 == variableId) {
            setSignedToday((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContinuousDays(@Nullable ObservableInt SignCount) {
        // updateRegistration moves the listener for field 0 from any earlier observable to this
        // one, so a later set on it reaches onChangeSignCount.
        updateRegistration(0, SignCount);
        this.mSignCount = SignCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSignedToday(@Nullable ObservableBoolean Signed) {
        // The same registration for field 1, so a later set on the boolean reaches onChangeSigned.
        updateRegistration(1, Signed);
        this.mSigned = Signed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the registration slots used by the two setters; any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSignCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeSigned((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignCount(ObservableInt SignCount, int fieldId) {
        // fieldId 0 is how ObservableInt reports a set; the bit is the same 0x1 that the setter
        // raises.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigned(ObservableBoolean Signed, int fieldId) {
        // ObservableBoolean also reports set with fieldId 0, which raises the same 0x2 bit as
        // setSignedToday.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a change that arrives mid-bind
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt signCount = mSignCount;
        ObservableBoolean signed2 = mSigned;
        int signCountInt = 0;
        boolean signCountInt1 = false;
        boolean signCountInt2 = false;
        boolean signCountInt3 = false;
        boolean signCountInt4 = false;
        boolean signCountInt5 = false;
        boolean signCountInt6 = false;
        boolean signCountInt7 = false;
        Drawable signCountInt1Day1AndroidDrawableDrawableDay1AndroidDrawableDrawableDay1 = null;
        Drawable signCountInt2Day2AndroidDrawableDrawableDay2AndroidDrawableDrawableDay2 = null;
        Drawable signCountInt3Day3AndroidDrawableDrawableDay3AndroidDrawableDrawableDay3 = null;
        Drawable signCountInt4Day4AndroidDrawableDrawableDay4AndroidDrawableDrawableDay4 = null;
        Drawable signCountInt5Day5AndroidDrawableDrawableDay5AndroidDrawableDrawableDay5 = null;
        Drawable signCountInt6Day6AndroidDrawableDrawableDay6AndroidDrawableDrawableDay6 = null;
        Drawable signCountInt7Day7AndroidDrawableDrawableDay7AndroidDrawableDrawableDay7 = null;
        boolean signed = false;
        String signedSign = null;
        Drawable signedSign1 = null;

        // 0x5 is the count bit plus the invalidate bit. A null observable leaves the count at 0,
        // so every day gets its pending icon.
        if ((dirtyFlags & 0x5L) != 0) {
                if (signCount != null) {
                    signCountInt = signCount.get();
                }
            // a day counts as reached once the sign-in count is at least that day
            signCountInt3 = (signCountInt) >= (3);
            signCountInt7 = (signCountInt) >= (7);
            signCountInt2 = (signCountInt) >= (2);
            signCountInt6 = (signCountInt) >= (6);
            signCountInt1 = (signCountInt) >= (1);
            signCountInt5 = (signCountInt) >= (5);
            signCountInt4 = (signCountInt) >= (4);
        if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= ((signCountInt3)) ? (0x100000L) : (0x80000L);
            dirtyFlags |= ((signCountInt7)) ? (0x10L) : (0x8L);
            dirtyFlags |= ((signCountInt2)) ? (0x400L) : (0x200L);
            dirtyFlags |= ((signCountInt6)) ? (0x1000L) : (0x800L);
            dirtyFlags |= ((signCountInt1)) ? (0x4000L) : (0x2000L);
            dirtyFlags |= ((signCountInt5)) ? (0x40L) : (0x20L);
            dirtyFlags |= ((signCountInt4)) ? (0x10000L) : (0x8000L);
        }
            // Days 3 and 7 have their own pending icons, the other days share ic_sign_day, and
            // every reached day uses ic_sign_day_done. Example: a count of 4 gives done icons on
            // days 1 to 4, the shared pending icon on days 5 and 6, and the day-7 icon on day 7.
            signCountInt3Day3AndroidDrawableDrawableDay3AndroidDrawableDrawableDay3 = signCountInt3 ? 
            getDrawableFromResource(day3, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day3, R.drawable.ic_sign_day3);
            signCountInt7Day7AndroidDrawableDrawableDay7AndroidDrawableDrawableDay7 = signCountInt7 ? 
            getDrawableFromResource(day7, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day7, R.drawable.ic_sign_day7);
            signCountInt2Day2AndroidDrawableDrawableDay2AndroidDrawableDrawableDay2 = signCountInt2 ? 
            getDrawableFromResource(day2, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day2, R.drawable.ic_sign_day);
            signCountInt6Day6AndroidDrawableDrawableDay6AndroidDrawableDrawableDay6 = signCountInt6 ? 
            getDrawableFromResource(day6, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day6, R.drawable.ic_sign_day);
            signCountInt1Day1AndroidDrawableDrawableDay1AndroidDrawableDrawableDay1 = signCountInt1 ? 
            getDrawableFromResource(day1, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day1, R.drawable.ic_sign_day);
            signCountInt5Day5AndroidDrawableDrawableDay5AndroidDrawableDrawableDay5 = signCountInt5 ? 
            getDrawableFromResource(day5, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day5, R.drawable.ic_sign_day);
            signCountInt4Day4AndroidDrawableDrawableDay4AndroidDrawableDrawableDay4 = signCountInt4 ? 
            getDrawableFromResource(day4, R.drawable.ic_sign_day_done) : 
            getDrawableFromResource(day4, R.drawable.ic_sign_day);
        }
        // 0x6 is the signed bit plus the invalidate bit; a null observable is read as false and
        // gives the not-signed label and bg_sign_button.
        if ((dirtyFlags & 0x6L) != 0) {

                if (signed2 != null) {
                    signed = signed2.get();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(signed) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000L;
                }
            }
            // The label and the background come from the same boolean, so the button's text and
            // background switch together.
            signedSign = signed ? "已签到" : "签到";
            signedSign1 = signed ? 
                getDrawableFromResource(signInButton, R.drawable.bg_sign_button_done) : 
                getDrawableFromResource(signInButton, R.drawable.bg_sign_button);
        }

        // Day icons are rewritten only when the count or invalidate bit was present; a change to
        // the signed flag alone leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.day1, signCountInt1Day1AndroidDrawableDrawableDay1AndroidDrawableDrawableDay1);
                ImageViewBindingAdapter.setImageDrawable(this.day2, signCountInt2Day2AndroidDrawableDrawableDay2AndroidDrawableDrawableDay2);
                ImageViewBindingAdapter.setImageDrawable(this.day3, signCountInt3Day3AndroidDrawableDrawableDay3AndroidDrawableDrawableDay3);
                ImageViewBindingAdapter.setImageDrawable(this.day4, signCountInt4Day4AndroidDrawableDrawableDay4AndroidDrawableDrawableDay4);
                ImageViewBindingAdapter.setImageDrawable(this.day5, signCountInt5Day5AndroidDrawableDrawableDay5AndroidDrawableDrawableDay5);
                ImageViewBindingAdapter.setImageDrawable(this.day6, signCountInt6Day6AndroidDrawableDrawableDay6AndroidDrawableDrawableDay6);
                ImageViewBindingAdapter.setImageDrawable(this.day7, signCountInt7Day7AndroidDrawableDrawableDay7AndroidDrawableDrawableDay7);
        }
        // Likewise, the button is rewritten only for the signed or invalidate bit, so a count
        // change alone leaves its text and background as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.signInButton, signedSign1);
            TextViewBindingAdapter.setText(this.signInButton, signedSign);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
