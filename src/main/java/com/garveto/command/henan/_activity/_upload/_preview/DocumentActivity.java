package com.garveto.command.henan._activity._upload._preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;

/**
 * Shows a document in a WebView: a web address as it is, a local path as a file:// address.
 */
public class DocumentActivity extends BaseActivity {

    WebView webView;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("文档");
        String path = getIntent().getStringExtra("path");
        webView = findViewById(R.id.wv_document);
        webView.getSettings().setAllowFileAccess(true);
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            webView.loadUrl(path);
        } else {
            webView.loadUrl("file://" + path);
        }
    }

    @Override
    public void initData() {
    }
}
