/*
 * Shows a web page whose URL, and optionally a title, come from the launching Intent. initView
 * configures the WebView and installs a chrome client. When the page asks for a full-screen custom
 * view such as video, that client moves the view into a separate container, hides the page and
 * title bar, and flips the screen orientation. onConfigurationChanged then adds or clears the
 * window's fullscreen flags to match the new orientation. The back key walks back through the
 * WebView history and finishes the activity only when there is no history left.
 */
package com.garveto.command.henan._activity._web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wrq.library.base.BaseActivity;
import com.wrq.library.log.LogUtil;
import com.garveto.command.henan.R;
import com.garveto.command.henan._utils.WebViewHelper;

public class WebActivity extends BaseActivity {
    WebView webView;
    FrameLayout flVideoContainer;
    String title;
    ImageView ivShare;
    private String url;
    RelativeLayout rlTitle;

    /**
     * Flips to whichever orientation is not current. Entering and leaving a custom view both call
     * it, so the two calls undo each other: portrait becomes landscape for the video and returns
     * to portrait afterwards.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // setTitleText runs only when the extra is present. A missing title becomes "" so the log
        // line below reads ":::::::::::url" rather than "null:::::::::::url"; start() never
        // supplies a title.
        if(null!=title){
            setTitleText(title);
        }else{
            title="";
        }
        url = intent.getStringExtra("url");
        LogUtil.writeLog("URL", title + ":::::::::::" + url);
        webView.loadUrl(url);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing the flag as both value and mask turns on hardware acceleration for this window
        // only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        new WebViewHelper().configureWebView(webView);
        // This runs after configureWebView, so it overrides whatever wide-viewport setting the
        // helper applied.
        webView.getSettings().setUseWideViewPort(false);
        webView.setWebChromeClient(new FullscreenChromeClient());
        ivShare.setVisibility(View.GONE);
    }

    /**
     * The view binding calls this when ivShare is clicked; it does nothing, and initView hides
     * ivShare anyway.
     */
    public void onClick(View view) {
    }

    /**
     * Swaps the page for the WebView's full-screen custom view and back, reusing the activity's
     * view fields and toggleOrientation.
     */
    private class FullscreenChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            toggleOrientation();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
            // Drops the custom view added in onShowCustomView so the container is empty for the
            // next one.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            toggleOrientation();
            webView.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            // The container is made visible before the view is added, so the video fills the space
            // freed by the hidden page and title bar.
            flVideoContainer.addView(view);
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each case clears the opposite flag before adding its own, so the window never carries
        // both fullscreen flags at once; other orientation values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow()
                        .clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the view binding has already cleared webView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 监听手机返回按键
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) { // 表示按返回键 时的操作
                    // The cache mode is changed before goBack so the previous page is served from
                    // cache when available; it stays in effect for every later load in this
                    // WebView.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.goBack(); // 后退
                    return true;
                } else {
                    this.finish();
                    return true;
                }
        }
        // Any key other than back is reported as not handled, without calling the superclass.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Only "url" is put in the Intent, so initData sees no title and leaves the title text
     * unchanged.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {

    }
}
