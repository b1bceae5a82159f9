/*
 * Shows a text manuscript, passed in as an HTML string, inside a WebView under a title chosen by
 * manuscript kind. Callers launch it through start, which packs the content and kind into the
 * intent. initData reads them back, picks the title, and has a WebViewHelper configure the view
 * and wrap the content before loading it. The webView field is filled by the matching view
 * binding, so it must be bound before initData runs.
 */
package com.garveto.command.henan._activity._upload._preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;
import com.garveto.command.henan._utils.WebViewHelper;

public class ManuscriptActivity extends BaseActivity {

    /**
     * The "content" and "type" extra keys must match the keys initData reads back.
     */
    public static void start(Context context, String content, int type) {
        Intent starter = new Intent(context, ManuscriptActivity.class);
        starter.putExtra("content", content);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    WebView webView;
    int type;
    String content;

    @Override
    public int getLayoutId() {
        return R.layout._activity_upload_preview_manuscript;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing "type" extra counts as 1 (TV); 2 is the paper manuscript, any other value new media.
        type = getIntent().getIntExtra("type", 1);
        content = getIntent().getStringExtra("content");

        if (type == 1) {
            setTitleText("电视文稿");
        }else if (type == 2) {
            setTitleText("报纸文稿");
        }else {
            setTitleText("新媒体文稿");
        }


        WebViewHelper helper = new WebViewHelper();
        helper.configureWebView(webView);
        // The wrapped HTML is loaded from memory with no base URL and is declared as UTF-8
        // text/html.
        webView.loadDataWithBaseURL(null, helper.wrapHtml(content), "text/html", "UTF-8", null);
    }

    @Override
    public void initListener() {

    }

}
