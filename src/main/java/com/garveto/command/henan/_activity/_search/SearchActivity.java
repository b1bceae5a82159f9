/*
 * Keyword search screen for tasks: refresh and load-more begin disabled, and only submitting a
 * keyword with the keyboard's search action turns them on and starts a refresh. Each load asks
 * SearchPresenter for the current page, either across all tasks or filtered by the status passed
 * at launch, and the presenter answers through showTasks or showError. Tapping a result opens its
 * task detail, and the delete icon clears the field.
 */
package com.garveto.command.henan._activity._search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseRefreshActivity;
import com.wrq.library.log.LogUtil;
import com.garveto.command.henan._activity._monitoring._task.TaskAdapter;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;

import java.util.List;

public class SearchActivity extends BaseRefreshActivity<TaskInfo, SearchPresenter> implements SearchView, TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {


    EditText etSearch;
    ImageView ivDelete;
    RecyclerView rvRecommend;

    //搜索类型,1代表所有的工单搜索，其他按状态搜索
    int searchType;
    /**
     * Status filter used when searchType is not 1; -1 if the launching intent has none.
     */
    int status;
    /**
     * Last submitted search term, trimmed; loadData sends it with every page request.
     */
    String keyword = "";

    private TaskAdapter taskAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Launch helper; type 1 searches all tasks and any other value filters by status, e.g.
     * startSearch(ctx, 2, 3) makes loadData call searchTasksByState(page, keyword, 3).
     */
    public static void startSearch(Context context, int type, int status) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        // Defaults are type 1 (all tasks) and status -1 when the intent omits the extras.
        searchType = getIntent().getIntExtra("type", 1);
        status = getIntent().getIntExtra("status", -1);
        // Turned off before initRefreshLayout; onEditorAction turns them on once a keyword is
        // submitted.
        refreshEnabled = false;
        loadMoreEnabled = false;
        initRefreshLayout(R.id.refresh_layout);
        // Hidden at start because the field is empty; afterTextChanged toggles it from then on.
        ivDelete.setVisibility(View.GONE);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(llManager);
        taskAdapter = new TaskAdapter();
        taskAdapter.setOnItemClickListener(this);
        rvRecommend.setAdapter(taskAdapter);

    }

    @Override
    public void createPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public void initData() {

    }

    /**
     * Called per page with the inherited page counter; searchType picks the endpoint.
     */
    @Override
    protected void loadData() {
        if (searchType == 1) {
            presenter.searchTasks(page, keyword);
        } else {
            presenter.searchTasksByState(page, keyword, status);
        }
    }

    /**
     * Wired to iv_back and iv_delete by SearchActivity_ViewBinding; clearing the text also hides
     * the delete icon through afterTextChanged.
     */
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_delete) {
            etSearch.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        ivDelete.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; other actions return false so default handling goes
        // on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed, so "  abc " becomes "abc" and a term of blanks alone counts as empty.
            keyword = etSearch.getText().toString().trim();
            // An empty term shows a toast and consumes the action without starting a refresh.
            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入关键字！");
                return true;
            }
            setRefreshEnabled(true);
            setLoadMoreEnabled(true);
            // Clears a no-more-data state left from an earlier keyword so paging works for the new
            // one.
            refreshLayout.resetNoMoreData();
            LogUtil.log("关键字是---------------" + keyword);
            startRefresh();
            return true;

        }
        return false;

    }

    @Override
    public void showTasks(List<TaskInfo> tasks) {
        // showData and showLoadError come from BaseRefreshActivity and feed the results or the
        // error into taskAdapter.
        showData(taskAdapter, tasks);
    }

    @Override
    public void showError(int errorCode, String msg) {
        showLoadError(taskAdapter, errorCode, msg);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes taskAdapter, whose item supplies the task id for TaskDetailActivity.
        TaskDetailActivity.start(this, taskAdapter.getItem(position).getTaskId());

    }
}
