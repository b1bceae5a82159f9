/*
 * Shows a task's television manuscript with its suggestion list. newInstance puts a serialized
 * TaskDetail into the arguments, and initView reads it and calls showDetail. showDetail either
 * loads the manuscript into the WebView or shows placeholder text, then rebuilds the suggestion
 * list with a header carrying an edit button. TvFragment_ViewBinding must have filled the view
 * fields before initView.
 */
package com.garveto.command.henan._fragment._tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseFragment;
import com.garveto.command.henan._activity._task.SuggestionAdapter;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import com.garveto.command.henan._activity._upload._edit.EditorActivity;
import com.garveto.command.henan._utils.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TvFragment extends BaseFragment implements View.OnClickListener {

    TextView tvContent;
    WebView webView;
    RecyclerView recyclerView;

    SuggestionAdapter adapter;
    /**
     * This list is cleared and refilled on each showDetail call, so suggestions from an earlier
     * detail do not remain.
     */
    List<TaskDetail.TaskSuggest> suggestions = new ArrayList<>();

    /**
     * createHeaderView and onClick use currentDetail, the value most recently shown, not the
     * argument copy in detail.
     */
    TaskDetail detail,currentDetail;

    public static TvFragment newInstance(TaskDetail detail) {
        TvFragment tvFragment = new TvFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        tvFragment.setArguments(bundle);

        return tvFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tv;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // getArguments() is null unless arguments were set, as newInstance does, and then this
        // cast call throws.
        detail = (TaskDetail) getArguments().getSerializable("detail");

        showDetail(detail);
    }


    /**
     * This may be called again with another detail; every call installs a new layout manager, a
     * new adapter and a new header.
     */
    public void showDetail(TaskDetail detail) {

        // This is set first because createHeaderView, called at the end, reads it.
        currentDetail=detail;

        //电视文稿
        if (detail.getVideo_manuscript().equals("")) {
            // getVideo_manuscript() must be non-null, and an empty string shows the placeholder
            // instead of the web view.
            webView.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("暂无电视文稿");
        } else {
            tvContent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            WebViewHelper helper = new WebViewHelper();
            helper.configureWebView(webView);
            webView.loadDataWithBaseURL(null,helper.wrapHtml(detail.getVideo_manuscript()),"text/html","UTF-8",null);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Creating a new adapter here means nothing from a previous call carries over.
        adapter = new SuggestionAdapter();
        recyclerView.setAdapter(adapter);

        suggestions.clear();
        // getSuggest() must be non-null; its items are copied into the fragment's list.
        suggestions.addAll(detail.getSuggest());

        adapter.setNewData(suggestions);

        adapter.removeAllHeaderView();
        adapter.addHeaderView(createHeaderView());

    }

    private View createHeaderView() {
        // The button shows only for isShow() true with status 5 or 6. For instance, status 5 with
        // isShow true is visible, and status 7 is hidden regardless.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_manuscript_head, null);
        TextView btnEdit = headView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        if (currentDetail.isShow()&&(currentDetail.getTaskStatus()==5||currentDetail.getTaskStatus()==6)) {
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
        }
        return headView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // This launches the editor with mode 1 and the detail last shown.
        EditorActivity.launchEditor(getActivity(), 1,currentDetail);
    }
}
