package com.seltenor.sdny.doctor.widgets;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;

/**
 * Shows the page of the "webUrl" extra under a header titled with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    private HeaderWidget mHeaderWidget;
    private WebView mWebView;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_webview);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle(getIntent().getStringExtra("title"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this WebView instead of an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void msgReceive(Notice notice) {

    }
}
