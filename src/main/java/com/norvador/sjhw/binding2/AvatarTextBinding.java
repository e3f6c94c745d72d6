/*
 * Abstract binding base that keeps a CircleImageView avatar and a TextView name as public final
 * fields, plus two bindable variables, a FeedItemBase user and an ItemClickListener viewModel,
 * which are left for subclasses to assign.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarTextBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView name;

    @Bindable
    protected FeedItemBase user;

    @Bindable
    protected ItemClickListener viewModel;

    protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar, LinearLayout root, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);

        this.avatar = avatar;
        this.name = name;
    }
}
