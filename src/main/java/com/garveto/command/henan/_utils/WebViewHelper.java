/*
 * Configures a WebView for HTML pages so that tapping a page image opens a full-screen preview.
 * configureWebView applies the settings, then installs a client that injects a click-handler
 * script after each page load. It also registers ImageJsInterface so that script can call back
 * into Java. The client and the bridge coordinate through previewNextClick. wrapHtml works on its
 * own and wraps a fragment in a page that fits the screen.
 */
package com.garveto.command.henan._utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.wrq.library.helper.picture.PictureHelper;
import com.wrq.library.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keep one instance per WebView, because previewNextClick is shared by the client and the JS bridge
 * it installs.
 */
public class WebViewHelper {
    /**
     * Cleared when a link is followed, so the image click that triggered the navigation does not
     * also open a preview. openImage sets it back to true.
     */
    boolean previewNextClick = true;

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        // 保存表单数据
        webSettings.setSaveFormData(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 让WebView支持DOM storage API
        webSettings.setDomStorageEnabled(true);
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // 以兼容模式加载混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setTextZoom(100);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            // 页面加载完成后为图片注入点击事件
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script skips images whose src contains a filter entry or whose width is 80
                // or less, and appends each remaining src plus a comma to imgUrl. Because imgUrl
                // is function-scoped, every handler passes the complete list when clicked, e.g.
                // "a.png,b.png,".
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var imgUrl = \"\";" +
                        "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                        "var isShow = true;" +
                        "for(var i=0;i<objs.length;i++){" +
                        "isShow = true;" +
                        "for(var j=0;j<filter.length;j++)" +
                        "{if(objs[i].src.indexOf(filter[j])>=0)" +
                        " {isShow = false; break;}}" +
                        "if(isShow && objs[i].width>80)" +
                        "{imgUrl += objs[i].src + ',';" +
                        "isShow = true;" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imageListener.openImage(imgUrl,this.src);  " +
                        "  }" +
                        "}}})()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links open in this same WebView, and returning true stops the system from
                // handling the URL itself.
                previewNextClick = false;
                LogUtil.writeLog("shouldOverrideUrlLoading2", request.getUrl().toString());
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        // The name must stay "imageListener" because the injected script calls
        // window.imageListener.openImage.
        webView.addJavascriptInterface(new ImageJsInterface(webView.getContext()), "imageListener");
    }

    public class ImageJsInterface implements Serializable {
        private Context context;

        public ImageJsInterface(Context context) {
            this.context = context;
        }

        /**
         * 页面中图片被点击时调用，打开大图浏览
         **/
        @JavascriptInterface
        public void openImage(String imgUrls, String clickUrl) {
            if (!previewNextClick) {
                previewNextClick = true;
                return;
            }
            // String.split drops trailing empty strings, so the script's trailing comma adds no
            // empty entry: "a.png,b.png," gives two URLs.
            String[] array = imgUrls.split(",");
            ArrayList<String> urls = new ArrayList<>();
            for (String s : array) {
                urls.add(s);
            }
            // 根据点击的位置弹出大图
            int index = 0;
            // There is no break, so a URL listed twice resolves to its last position, and a
            // clickUrl not in the list leaves index at 0.
            for (int i = 0; i < urls.size(); i++) {
                if (clickUrl.equals(urls.get(i))) {
                    index = i;
                }
            }
            // The WebView must have been created with an AppCompatActivity context, or this cast
            // throws ClassCastException.
            PictureHelper.previewImages((AppCompatActivity) context, urls, index);
        }
    }

    public String wrapHtml(String body) {
        // The viewport meta matches the device width and disables pinch zoom in the page. The
        // style caps images at full width, and height:auto keeps their aspect ratio.
        return "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>" +
                "<body>" +
                body +
                "</body>" +
                "</html>";
    }
}
