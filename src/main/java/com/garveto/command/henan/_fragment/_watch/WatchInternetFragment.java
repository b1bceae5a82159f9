/*
 * Shows a task program's internet content as HTML in a WebView, or a placeholder message in a
 * TextView when there is none. initView reads the TaskDetail from the arguments and calls
 * loadContent, which WatchFragment also calls again when the task changes.
 */
package com.garveto.command.henan._fragment._watch;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wrq.library.base.BaseFragment;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import com.garveto.command.henan._utils.WebViewHelper;

public class WatchInternetFragment extends BaseFragment {

    TextView tvContent;
    WebView    webView;

    TaskDetail    detail;

    public static WatchInternetFragment newInstance(TaskDetail detail) {
        WatchInternetFragment fragment = new WatchInternetFragment();
        Bundle            bundle   = new Bundle();
        bundle.putSerializable("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void initData() {

    }

    @Override public void initListener() {

    }

    @Override public int getLayoutId() {
        return R.layout.fragment_watch_internet;
    }

    @Override public void initView(Bundle savedInstanceState) {
        detail = (TaskDetail) getArguments().getSerializable("detail");
        loadContent(detail);
    }

    public void loadContent(TaskDetail detail) {
        // Each branch leaves exactly one of the two views visible, so repeated calls switch
        // cleanly between the empty and loaded states.
        if(detail.getProgram().getInternet().equals("")){
            webView.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("暂无成片");

        }else {
            tvContent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // A fresh helper configures the WebView on every call, so its settings are reapplied
            // each time the content changes.
            WebViewHelper helper=new WebViewHelper();
            helper.configureWebView(webView);
            webView.loadDataWithBaseURL(null,helper.wrapHtml(detail.getProgram().getInternet()), "text/html", "UTF-8", null);

        }

    }

}
