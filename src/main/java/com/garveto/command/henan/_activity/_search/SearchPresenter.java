/*
 * Runs the two task searches for SearchActivity: each builds a JSON body from the page, a page
 * size of 10, the keyword and the stored user id, posts it through RmzhApplication.api() with
 * RxSchedulers.applySchedulers(), and hands the result list to view.showTasks or the error to
 * view.showError. The by-state variant also sends the stored department id and the status as a
 * string.
 */
package com.garveto.command.henan._activity._search;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.util.SpUtil;
import com.wrq.library.log.LogUtil;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;

import java.util.LinkedHashMap;

public class SearchPresenter extends BasePresenter<SearchView> implements SearchPresenterContract {


    public void searchTasks(int page, String keyword) {
        // LinkedHashMap keeps insertion order, so the fields go into the JSON in the order they
        // are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Current time in milliseconds, sent as a string.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // User id saved in SpUtil, or an empty string if none is stored.
        map.put("userId", SpUtil.get("USER_ID", ""));
        map.put("page", page);
        map.put("size", 10);
        map.put("keyword", keyword);
        // Logs the exact request map as JSON before sending.
        LogUtil.log(JsonUtil.toJson2(map));
        RmzhApplication.api().searchTasks(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<TaskInfo>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<TaskInfo> response) {
                        // Passes the response list on as is; SearchActivity shows it through
                        // showData.
                        SearchPresenter.this.view.showTasks(response.getData());
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        SearchPresenter.this.view.showError(errorCode, msg);

                    }
                });

    }
    /**
     * 搜索（根据任务状态）
     *
     * @param status
     */
    public void searchTasksByState(int page, String keyword, int status) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Department id from SpUtil goes first here; empty string if unset.
        map.put("departmentId", SpUtil.get("DEPARTMENT_ID", ""));
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", SpUtil.get("USER_ID", ""));
        map.put("page", page);
        map.put("size", 10);
        map.put("keyword", keyword);
        // Sent as text, e.g. status 3 becomes "3".
        map.put("state", String.valueOf(status));
        LogUtil.log(JsonUtil.toJson2(map));
        RmzhApplication.api().searchTasksByState(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<TaskInfo>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<TaskInfo> response) {
                        SearchPresenter.this.view.showTasks(response.getData());
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        SearchPresenter.this.view.showError(errorCode, msg);

                    }
                });

    }

}
