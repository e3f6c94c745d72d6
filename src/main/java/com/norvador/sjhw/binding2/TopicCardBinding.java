/*
 * Abstract binding base for an invitation-code card row. It exposes the root ConstraintLayout, two
 * spacer views, a divider and five text views as public final fields. It also holds a bindable
 * InvitationCodeItem model and an ItemClickListener adapterHandler, which subclasses assign in
 * their setters and read when binding.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.InvitationCodeItem;

public abstract class TopicCardBinding extends ViewDataBinding {

    @NonNull
    public final View topSpacer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View bottomSpacer;
    @Bindable
    protected InvitationCodeItem model;
    @Bindable
    protected ItemClickListener adapterHandler;

    /**
     * Each view argument is stored in the field of the same name. _localFieldCount tells
     * ViewDataBinding how many observables a subclass may register.
     */
    protected TopicCardBinding(Object  _bindingComponent, View  _root, int  _localFieldCount, View  topSpacer, androidx.constraintlayout.widget.ConstraintLayout  rootLayout, View  dividerView, TextView  titleText, TextView  subtitleText, TextView  dateText, TextView  countText, TextView  statusText, View  bottomSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topSpacer = topSpacer;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
        this.statusText = statusText;
        this.bottomSpacer = bottomSpacer;
    }
}
