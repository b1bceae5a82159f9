/*
 * Shows a task's new-media manuscript together with a list of suggestions. newInstance stores the
 * TaskDetail in the arguments, and initData passes it to showDetail. showDetail shows the
 * manuscript as HTML in a WebView, or shows a placeholder message when the manuscript is empty. It
 * then rebuilds the RecyclerView adapter with the task's suggestions and a header row. The
 * header's edit button sends this fragment's onClick to the editor, using the task kept in
 * currentTask.
 */
package com.garveto.command.henan._fragment._media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wrq.library.base.BaseFragment;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task.SuggestionAdapter;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import com.garveto.command.henan._activity._upload._edit.EditorActivity;
import com.garveto.command.henan._utils.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MediaFragment extends BaseFragment implements View.OnClickListener {
    WebView webView;
    TextView tvContent;
    RecyclerView recyclerView;
    TaskDetail detail;
    SuggestionAdapter suggestionAdapter;
    /**
     * The same list instance is reused across showDetail calls and handed to the adapter.
     */
    List<TaskDetail.TaskSuggest> suggestions = new ArrayList<>();
    /**
     * Set by showDetail before the header is built; createHeaderView and onClick both read it.
     */
    TaskDetail currentTask;

    public static MediaFragment newInstance(TaskDetail detail) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        detail = (TaskDetail) getArguments().getSerializable("detail");
        showDetail(detail);
    }

    @Override
    public void initListener() {
    }

    public void showDetail(TaskDetail detail) {
        currentTask = detail;
        // An empty manuscript shows the placeholder text instead of the WebView; a null manuscript
        // makes equals throw.
        if (detail.getNew_media_manuscript().equals("")) {
            webView.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("暂无新媒体文稿");
        } else {
            tvContent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            WebViewHelper helper = new WebViewHelper();
            helper.configureWebView(webView);
            // The manuscript is wrapped by the helper and loaded with a null base URL as UTF-8
            // HTML.
            webView.loadDataWithBaseURL(null, helper.wrapHtml(detail.getNew_media_manuscript()), "text/html", "UTF-8", null);
        }
        // A new layout manager and adapter are set on every call, replacing any earlier ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        suggestionAdapter = new SuggestionAdapter();
        recyclerView.setAdapter(suggestionAdapter);
        // The list is cleared first so repeated calls do not append suggestions a second time; a
        // null getSuggest() would make addAll throw.
        suggestions.clear();
        suggestions.addAll(detail.getSuggest());
        suggestionAdapter.setNewData(suggestions);
        // Existing headers are removed before one is added, so the list keeps a single header
        // however often showDetail runs.
        suggestionAdapter.removeAllHeaderView();
        suggestionAdapter.addHeaderView(createHeaderView());
    }

    private View createHeaderView() {
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_manuscript_head, null);
        TextView btn = head.findViewById(R.id.btn_edit);//跳转到编辑
        btn.setOnClickListener(this);
        // The edit button shows only when isShow() is true and the status is 5 or 6; for example,
        // status 4 hides it even when isShow() is true.
        if (currentTask.isShow() && (currentTask.getTaskStatus() == 5 || currentTask.getTaskStatus() == 6)) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        return head;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Only the header's edit button registers this listener; it opens the editor with mode 3
        // and the task from the latest showDetail call.
        EditorActivity.launchEditor(getActivity(), 3, currentTask);
    }
}
