/*
 * Lists the current user's tasks with pull-to-refresh and paging from BaseRefreshActivity, reusing
 * TaskAdapter for the rows. initView registers on the default EventBus, sets the title, prepares
 * the refresh layout and the RecyclerView, and turns the right-hand image into a search button;
 * loadData asks MyTaskPresenterImpl for the inherited page. Results come back through showTasks
 * and showError, and a row tap opens TaskDetailActivity by task id. onDestroy undoes the bus
 * registration.
 */
package com.garveto.command.henan._activity._mytask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wrq.library.base.BaseRefreshActivity;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._monitoring._task.TaskAdapter;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;
import com.garveto.command.henan._activity._search.SearchActivity;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskActivity extends BaseRefreshActivity<TaskInfo, MyTaskPresenterImpl> implements MyTaskView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    ImageView ivRight;
    RecyclerView recyclerView;
    TaskAdapter adapter;

    /**
     * The intent carries no extras, because the screen needs no input to load the user's tasks.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,MyTaskActivity.class));
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void createPresenter() {
        presenter = new MyTaskPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_task;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleText("我的任务");
        initRefreshLayout(R.id.swipe_refresh_layout);
        setupRecyclerView();
        // ivRight must already be bound when initView runs, because it is used here.
        ivRight.setImageResource(R.drawable.search_2);
        ivRight.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.loadMyTasks(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TaskDetailActivity.start(this, this.adapter.getItem(position).getTaskId());
    }

    /**
     * The Object parameter receives every event posted to the default bus; only the string "FRESH"
     * triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        if (object.equals("FRESH")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_right is handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_right:
                SearchActivity.startSearch(this, 1, -1);
                break;
        }
    }

    @Override
    public void showTasks(List<TaskInfo> infoList) {
        showData(adapter, infoList);
    }

    @Override
    public void showError(int code, String message) {
        // Besides letting the base class show the load error, this screen also shows the message
        // as a toast.
        showLoadError(adapter, code, message);
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding a reference to the destroyed activity and
        // calling into it.
        EventBus.getDefault().unregister(this);
    }
}
