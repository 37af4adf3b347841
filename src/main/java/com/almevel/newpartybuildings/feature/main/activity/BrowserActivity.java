package com.almevel.newpartybuildings.feature.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;

/**
 * 网页浏览: shows url under a title bar with title. Links open in the same WebView and back
 * goes back through its history first. Every mode loads the page the same way.
 */
public class BrowserActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private String url;
    private String title;
    private WebView webView;

    public static void start(Context context, int mode, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_browser;
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        url = bundle.getString(EXTRA_URL);
        title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    public void initUiAndListener() {
        getTitleBar().setSimpleMode(title);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
