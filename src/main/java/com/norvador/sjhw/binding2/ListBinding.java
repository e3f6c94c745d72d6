/*
 * Abstract data-binding base for a topic-group layout. It keeps an ImageView and a RecyclerView as
 * fields and declares a bindable TopicGroupItem and ItemClickListener for subclasses to set and
 * read.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.TopicGroupItem;

public abstract class ListBinding extends ViewDataBinding {

    @Bindable
    protected TopicGroupItem mTopicGroup;
    @Bindable
    protected ItemClickListener mListener;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView imageView;

    /**
     * Arguments are positional: the image, then the topic item layout, then the RecyclerView.
     */
    protected ListBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, ConstraintLayout topicItem, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = image;
        this.recyclerView = recyclerView;
    }
}
