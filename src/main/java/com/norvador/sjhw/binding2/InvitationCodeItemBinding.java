/*
 * Binds one invitation code row. setInvitationCode stores an InvitationCodeItem and setListener
 * stores an ItemClickListener; executeBindings derives text, colours, background and visibility
 * from the nested InvitationCodeInfo. Dirty bits are 0x1 for the listener, 0x2 for the model and
 * 0x4 for a full refresh, kept in mDirtyFlags under this object's lock. isActivation drives
 * dateText's label, colour and background, titleText's colour and subtitleText's visibility;
 * isFirst, isTitle and isTopTitle feed only visibility setters. Taps on subtitleText and dateText
 * reach onPositionClick, which forwards the view and the current model.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lornelio.malt.api.model.InvitationCodeInfo;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.InvitationCodeItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

public class InvitationCodeItemBinding extends TopicCardBinding implements ViewClickListener.ClickCallback {
    
    
    private long mDirtyFlags = -1L;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * mCallback1 carries index 2 and is attached to subtitleText; mCallback2 carries index 1 and
     * is attached to dateText.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    
    public InvitationCodeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, all found by binding tag since sViewsWithIds is null. The casts in the
        // private constructor fix which slot each base-class view comes from.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    private InvitationCodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (ConstraintLayout) bindings[0], (View) bindings[1],
                (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[5],
                (TextView) bindings[4], (View) bindings[3]);
        this.topSpacer.setTag(null);
        this.rootLayout.setTag(null);
        this.dividerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.countText.setTag(null);
        this.statusText.setTag(null);
        this.bottomSpacer.setTag(null);
        setRootTag(root);
        mCallback1 = new ViewClickListener(this, 2);
        mCallback2 = new ViewClickListener(this, 1);
        // The first pass runs with the full-refresh bit, so every derived value is applied from
        // defaults before any model is set.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because every check in executeBindings includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setInvitationCode((InvitationCodeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * Bit 0x1 is tested by no check in executeBindings, so nothing is redrawn. A new listener
     * takes effect on the next tap, because onPositionClick reads the field then.
     */
    public void setListener(@Nullable ItemClickListener Listener) {
        this.adapterHandler = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls under the 0x6 checks, so the whole row is recomputed on the next pass.
     */
    public void setInvitationCode(@Nullable InvitationCodeItem InvitationCode) {
        this.model = InvitationCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is swapped to zero in one locked step, so a setter that runs mid-pass keeps its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateTextJavaLangStringFieldModelInvitationCode = null;
        boolean modelInvitationCodeIsFirst = false;
        Drawable dateTextViewDrawablePincheLvseJavaLangIntegerDateTextViewDrawablePincheHuise = null;
        int titleTextJavaLangIntegerColorFBuluelanTitleTextColorBlack = 0;
        InvitationCodeItem modelInvitationCode = null;
        boolean modelInvitationCodeIsTopTitle = false;
        boolean modelInvitationCodeIsTitle = false;
        int dateTextJavaLangIntegerColorRedFBuluelanTimeColorWhite = 0;
        InvitationCodeInfo invitationCode = null;
        boolean modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode = false;
        boolean javaLangObjectAndroidViewViewIsShownTitleTextAndroidViewViewIsShownModelInvitationCodeIsTitle = false;
        boolean titleTextAndroidViewViewIsShownAndroidViewViewGoneAndroidViewViewVisible = false;
        java.lang.String modelInvitationCodeCode = null;
    
        modelInvitationCode = this.model;
    
    
        // With a null item or null invitation, every flag stays false. That selects the
        // not-activated values everywhere below and passes null to setRoundWhiteBg.
        if ((dirtyFlags & 0x6L) != 0) {
    
    
    
            if (modelInvitationCode != null) {
                // read model.invitation
                invitationCode = modelInvitationCode.invitation;
            }
    
    
            if (invitationCode != null) {
                // read model.invitation.isActivation
                modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode = invitationCode.isActivation;
                // read model.invitation.code
                modelInvitationCodeCode = invitationCode.code;
                // read model.invitation.isFirst
                modelInvitationCodeIsFirst = invitationCode.isFirst;
                // read model.invitation.isTopTitle
                modelInvitationCodeIsTopTitle = invitationCode.isTopTitle;
                // read model.invitation.isTitle
                modelInvitationCodeIsTitle = invitationCode.isTitle;
            }
        // The branch bits from 0x8 to 0x1000 go only into the local copy of the mask; the values
        // that follow are chosen from the flags themselves.
        if((dirtyFlags & 0x6L) != 0) {
            if(modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
                if(modelInvitationCodeIsTitle) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
            // subtitleText gets the inverse of isActivation: false gives true, and true gives
            // false.
            titleTextAndroidViewViewIsShownAndroidViewViewGoneAndroidViewViewVisible = !modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode;
            // This conditional equals isTitle || isTopTitle. Example: isTitle true gives true;
            // isTitle false with isTopTitle true gives true; both false give false.
            javaLangObjectAndroidViewViewIsShownTitleTextAndroidViewViewIsShownModelInvitationCodeIsTitle = ((modelInvitationCodeIsTitle) ? modelInvitationCodeIsTitle : modelInvitationCodeIsTopTitle);
                // Activated rows get the first fixed label, invite_used_text on both texts and the
                // pinche_lvse background. Other rows get the second label, white dateText,
                // invite_title_text on titleText and bg_round_gray. Each colour and drawable is
                // resolved from its target view's resources.
                dateTextJavaLangStringFieldModelInvitationCode = ((modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode) ? ("已激活") : ("分享"));
                dateTextJavaLangIntegerColorRedFBuluelanTimeColorWhite = ((modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode) ? (getColorFromResource(dateText, R.color.invite_used_text)) : (getColorFromResource(dateText, R.color.white)));
                titleTextJavaLangIntegerColorFBuluelanTitleTextColorBlack = ((modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode) ? (getColorFromResource(titleText, R.color.invite_used_text)) : (getColorFromResource(titleText, R.color.invite_title_text)));
                dateTextViewDrawablePincheLvseJavaLangIntegerDateTextViewDrawablePincheHuise = ((modelInvitationCodeViewActivatedClass$ViewActivatedInvitationCode) ? (getDrawableFromResource(dateText, R.drawable.pinche_lvse)) : (getDrawableFromResource(dateText, R.drawable.bg_round_gray)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
    
            // isFirst goes to setGone for topSpacer and to setVisible for dividerView, so one flag
            // controls both views in opposite call forms.
            BindingAdapters3.setGone(this.topSpacer, modelInvitationCodeIsFirst);
            BindingAdapters3.setVisible(this.dividerView, modelInvitationCodeIsFirst);
            TextViewBindingAdapter.setText(this.titleText, modelInvitationCodeCode);
            this.titleText.setTextColor(titleTextJavaLangIntegerColorFBuluelanTitleTextColorBlack);
            // isTopTitle goes to setGone for titleText and to setVisible for countText, statusText
            // and bottomSpacer further down.
            BindingAdapters3.setGone(this.titleText, modelInvitationCodeIsTopTitle);
            // setRoundWhiteBg receives the whole InvitationCodeInfo rather than a derived value,
            // so it can be handed null.
            BindingAdapters.setRoundWhiteBg(this.titleText, invitationCode);
            BindingAdapters3.setVisible(this.subtitleText, titleTextAndroidViewViewIsShownAndroidViewViewGoneAndroidViewViewVisible);
            ViewBindingAdapter.setBackground(this.dateText, dateTextViewDrawablePincheLvseJavaLangIntegerDateTextViewDrawablePincheHuise);
            TextViewBindingAdapter.setText(this.dateText, dateTextJavaLangStringFieldModelInvitationCode);
            this.dateText.setTextColor(dateTextJavaLangIntegerColorRedFBuluelanTimeColorWhite);
            // dateText's setGone argument combines both title flags, so a title row and a
            // top-title row both affect the status label.
            BindingAdapters3.setGone(this.dateText, javaLangObjectAndroidViewViewIsShownTitleTextAndroidViewViewIsShownModelInvitationCodeIsTitle);
            BindingAdapters3.setVisible(this.countText, modelInvitationCodeIsTopTitle);
            BindingAdapters3.setVisible(this.statusText, modelInvitationCodeIsTopTitle);
            BindingAdapters3.setVisible(this.bottomSpacer, modelInvitationCodeIsTopTitle);
        }
        // Listeners are attached only on a full refresh; they read the listener and model when
        // tapped.
        if ((dirtyFlags & 0x4L) != 0) {
    
            this.subtitleText.setOnClickListener(mCallback1);
            this.dateText.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void onPositionClick(int index, android.view.View view) {
        // adapterHandler != null
        boolean adapterHandlerJavaLangObjectNull = false;
        // adapterHandler
        ItemClickListener adapterHandler = null;
        // model
        InvitationCodeItem model = null;
    
        // Both indices forward the tapped view and the current model. The receiver tells
        // subtitleText from dateText only by the view. With no listener set, the tap is dropped.
        switch(index) {
            case 1: {
                adapterHandler = this.adapterHandler;
                model = this.model;
                adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, model);
                }
                break;
            }
            case 2: {
                adapterHandler = this.adapterHandler;
                model = this.model;
                adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, model);
                }
                break;
            }
        }
    }
}
