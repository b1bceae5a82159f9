/*
 * Shows a paged task list filtered by one status value, relying on BaseRefreshFragment for
 * pull-to-refresh and paging. newInstance stores the status in the arguments, initView reads it
 * back and builds the RecyclerView with a TaskAdapter, and each loadData call asks
 * TaskListPresenterImpl for the inherited page with that status. The presenter answers through
 * showTasks or showError, which pass the adapter to the base class's showData and showLoadError.
 * Tapping a row opens TaskDetailActivity with that task's id.
 */
package com.garveto.command.henan._activity._monitoring._task;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wrq.library.base.BaseRefreshFragment;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;

import java.util.List;

public class TaskListFragment extends BaseRefreshFragment<TaskInfo, TaskListPresenterImpl> implements TaskListView, BaseQuickAdapter.OnItemClickListener {

    int state;

    RecyclerView recyclerView;
    TaskAdapter adapter;

    /**
     * Create the fragment only through this method, because initView calls getArguments().getInt,
     * and a fragment built without arguments would throw a NullPointerException there.
     */
    public static TaskListFragment newInstance(int state) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRefreshLayout(R.id.swipe_refresh_layout);
        // The status must be read before any loadData call, since it is sent with every page
        // request.
        state = getArguments().getInt("state");
        setupRecyclerView();
    }

    @Override
    public void createPresenter() {
        presenter = new TaskListPresenterImpl();
    }

    @Override
    protected void loadData() {
        presenter.loadTasks(page, state);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem(position) returns the TaskInfo behind the tapped row, whose id selects the
        // detail screen.
        TaskDetailActivity.start(getActivity(), this.adapter.getItem(position).getTaskId());
    }

    @Override
    public void showTasks(List<TaskInfo> infoList) {
        showData(adapter, infoList);
    }

    @Override
    public void showError(int code, String message) {
        showLoadError(adapter, code, message);
    }
}
