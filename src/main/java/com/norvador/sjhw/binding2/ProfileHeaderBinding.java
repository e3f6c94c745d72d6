/*
 * Abstract data-binding base for a profile header layout with a banner, four LinearLayout action
 * cards, count text views and many other widgets. Its constructor takes one argument per view and
 * copies ten of them into public final fields under new names. Two bindable variables, a title
 * string and a HonorInfo, are set through abstract setters that each subclass implements.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.HonorInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    @NonNull
    public final Banner imagePager;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView likeIconView;
    @NonNull
    public final LinearLayout cardComment;
    @NonNull
    public final LinearLayout cardFavourite;
    @NonNull
    public final LinearLayout cardLike;
    @NonNull
    public final LinearLayout cardShare;
    @NonNull
    public final LinearLayout imageIndexLayout;
    @NonNull
    public final TextView replyCountView;
    @NonNull
    public final TextView likeCountView;
    @Bindable
    protected String mTitle;
    @Bindable
    protected HonorInfo mHonorInfo;

    /**
     * Parameter order must match the subclass call. Only back, content, content2, container1,
     * container2, layout24, banner, rootLayout, text1 and text2 are kept.
     */
    protected ProfileHeaderBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appbar, LinearLayout appbarContent, ImageView back, LinearLayout content, LinearLayout content2, LinearLayout container1, LinearLayout container2, RecyclerView grid24Left, ImageView image22, ImageView image23, ImageView image24, ImageView image25, LinearLayout layout24, Banner banner, RelativeLayout rootLayout, SmartRefreshLayout refreshLayout, SeekBar seekBar, MagicIndicator tabIndicator, Toolbar toolbar, RelativeLayout videoRootLayout, TextView text1, TextView text2, TextView text3, TextView text4, PLVideoTextureView video, ViewPager viewpager) {
        super(bindingComponent, root, localFieldCount);
        // Fields are filled by position, not by name: back becomes likeIconView, content and
        // content2 become cardComment and cardFavourite, and container1 and container2 become
        // cardLike and cardShare.
        this.likeIconView = back;
        this.cardComment = content;
        this.cardFavourite = content2;
        this.cardLike = container1;
        this.cardShare = container2;
        this.imageIndexLayout = layout24;
        // banner feeds imagePager, rootLayout feeds relativeLayout, and text1 and text2 become
        // replyCountView and likeCountView, so swapping those arguments in a subclass call swaps
        // the views.
        this.imagePager = banner;
        this.relativeLayout = rootLayout;
        this.replyCountView = text1;
        this.likeCountView = text2;
    }

    /**
     * This is abstract, so each subclass decides how the string is stored and bound.
     */
    public abstract void setImageIndex(@Nullable String title);

    public abstract void setHonorInfo(@Nullable HonorInfo info);
}
