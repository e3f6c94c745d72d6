/*
 * Abstract binding for a company page with an app bar, an image, a title, a web view and a
 * pull-to-refresh list. It exposes only the image, refresh layout and title views as fields. The
 * bindable company info and loading flag are set through abstract setters.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;

public abstract class CompanyBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected com.lornelio.malt.api.model.CompanyInfo company;
    /**
     * The flag is an ObservableBoolean, so a bound view can follow changes to it without
     * setLoading being called again.
     */
    @Bindable
    protected ObservableBoolean loading;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView titleView;

    protected CompanyBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.RelativeLayout titleLayout
        , android.widget.TextView titleView
        , com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    public abstract void setLoading(@Nullable ObservableBoolean loading);
    public abstract void setCompany(@Nullable com.lornelio.malt.api.model.CompanyInfo company);
    /**
     * Takes an ObservableBoolean like setLoading, but this class declares no field for it.
     */
    public abstract void setRefreshing(@Nullable ObservableBoolean refreshing);
}
