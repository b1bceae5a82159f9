/*
 * Shows a single web page: once the WebView field is bound, initData configures it through
 * WebViewHelper and loads a fixed page link, and onDestroy tears the view down. It reuses the
 * sample presenter and view contract.
 */
package com.garveto.command.henan._activity._sample;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;
import com.garveto.command.henan._utils.WebViewHelper;

public class TestActivity extends BaseActivity<SamplePresenter> implements SampleView {

    /**
     * Set by TestActivity_ViewBinding from R.id.web_view; null until bound and again after unbind.
     */
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(final Bundle savedInstanceState) {

    }

    @Override
    public void createPresenter() {
        presenter = new SamplePresenter();
    }

    @Override
    public void initData() {
        // Configuring before loadUrl lets the settings apply to this first load.
        new WebViewHelper().configureWebView(webView);
        String link = "http://203.0.113.10:8060/api/page/goPage?type=2&objectId=00ebf3cf8a084bc881917f51d21e4589";
        webView.loadUrl(link);
    }

    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check skips destroy when the view was never bound or unbind already cleared it;
        // destroy runs before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
