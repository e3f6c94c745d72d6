package com.solnorio.android.library.webase.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvador.sjhw.R;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.support.library.BaseWeActivity;
import com.solnorio.android.tabbar.TitleToolbar;

/**
 * The in-app web page (ARouter path /web/html5): shows the page at extra webUrl under a toolbar
 * titled with extra title_key, or with the page's own title when that extra is missing. Links
 * stay in the page; other schemes (tel:, app links) go to the app that handles them. Back steps
 * back through the page history before it closes the screen.
 */
public class WebViewAct extends BaseWeActivity {
    public static final String EXTRA_URL = "webUrl";
    public static final String EXTRA_TITLE = "title_key";

    private TitleToolbar titleToolbar;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void preCreate() {
        setStatusBarDarkMode(this, true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.webase_activity_web);
        titleToolbar = findViewById(R.id.toolbar_main);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);

        setSupportActionBar(titleToolbar.getToolbar());
        titleToolbar.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getTitleText();
        if (!TextUtils.isEmpty(title)) {
            titleToolbar.setTitle(title);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());

        String url = getExtra(String.class, EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public String getTitleText() {
        return getExtra(String.class, EXTRA_TITLE);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            Navigator.openBrowser(WebViewAct.this, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (TextUtils.isEmpty(getTitleText()) && !TextUtils.isEmpty(title)) {
                titleToolbar.setTitle(title);
            }
        }
    }
}
