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

/**
 * Base binding for the profile header. It keeps only nine of the views passed in; the rest are
 * accepted but not stored.
 */
public abstract class ProfileHeaderBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @Bindable
    protected String title;
    @Bindable
    protected HonorInfo mHonorInfo;

    /**
     * Parameter order must match the subclass call. Only back, content, content2, container1,
     * container2, banner, rootLayout, text1 and text2 are kept.
     */
    protected ProfileHeaderBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appbar, LinearLayout appbarContent, ImageView back, LinearLayout content, LinearLayout content2, LinearLayout container1, LinearLayout container2, RecyclerView grid24Left, ImageView image22, ImageView image23, ImageView image24, ImageView image25, LinearLayout layout24, Banner banner, RelativeLayout rootLayout, SmartRefreshLayout refreshLayout, SeekBar seekBar, MagicIndicator tabIndicator, Toolbar toolbar, RelativeLayout videoRootLayout, TextView text1, TextView text2, TextView text3, TextView text4, PLVideoTextureView video, ViewPager viewpager) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = back;
        this.linearLayout1 = content;
        this.linearLayout2 = content2;
        this.linearLayout3 = container1;
        this.linearLayout4 = container2;
        this.banner = banner;
        this.relativeLayout = rootLayout;
        this.textView1 = text1;
        this.textView2 = text2;
    }

    /**
     * Subclasses implement these setters and trigger a rebind.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setHonorInfo(@Nullable HonorInfo info);
}
