/*
 * Fetches one honor record by the "uuid" argument and shows its HTML content in a WebView, or an
 * empty-state text when the content is blank. onViewCreated reads the argument, finds and
 * configures both views, then calls loadData, so the fields are set before the response callback
 * touches them. On non-empty content the raw string is also handed to the parent fragment, which
 * must be a HonorIndexFragment.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelio.malt.api.util.MediaUrlUtils;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.HonorInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.BaseWeFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters;

import io.reactivex.schedulers.Schedulers;

public class HonorIndexFrg1 extends BaseWeFragment
{

    TextView emptyText;

    private WebView webView;

    private String honorUuid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.frg_honor_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // honorUuid must be read before loadData runs at the end of this method, since the request
        // is built from it.
        honorUuid = getTypedArgument(String.class, "uuid");

        emptyText = view.findViewById(R.id.text_empty);

        webView = view.findViewById(R.id.web_view);
        BindingAdapters.configureWebView(webView);
        loadData();

    }

    @Override
    public void loadData()
    {
        ResultObserver<CommonResult<HonorInfo>> observer = new ResultObserver<CommonResult<HonorInfo>>()
        {
            @Override
            public void onSuccess(CommonResult<HonorInfo> result)
            {
                if (result != null && result.model != null)
                {
                    // Null or empty content switches to the empty text, and the WebView is hidden;
                    // each branch leaves exactly one of the two views visible.
                    if (TextUtils.isEmpty(result.model.content))
                    {
                        emptyText.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                    else
                    {
                        emptyText.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        // The WebView gets the content after MediaUrlUtils.formatContent, while
                        // the parent receives the unformatted string on the next line; that cast
                        // throws if this fragment is not a child of HonorIndexFragment.
                        BindingAdapters.loadHtml(webView, MediaUrlUtils.formatContent(result.model.content));
                        ((HonorIndexFragment) getParentFragment()).setWebData(result.model.content);
                    }

                }
            }

            @Override
            public void onFailure(Throwable t)
            {

            }
        };
        // The observer is handed to addDisposable right after subscribing, tying the request to
        // this fragment's disposables.
        ServiceHolder.getInstance().create(ContentApi.class)
                .getHonor(honorUuid)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }
}
