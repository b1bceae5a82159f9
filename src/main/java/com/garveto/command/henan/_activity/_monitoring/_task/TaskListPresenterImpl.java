/*
 * Fetches one page of tasks for a given status and delivers the result to the attached
 * TaskListView. loadTasks builds a request from the stored department and user ids plus the paging
 * values, posts it through the application API, and forwards BaseObserver's success or failure
 * callback to showTasks or showError.
 */
package com.garveto.command.henan._activity._monitoring._task;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.wrq.library.log.LogUtil;
import com.wrq.library.util.SpUtil;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

public class TaskListPresenterImpl extends BasePresenter<TaskListView> implements TaskListPresenter {

    public void loadTasks(int page, int state) {
        // A LinkedHashMap keeps keys in insertion order, so the logged JSON and the request body
        // list them in the order they are put.
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        // SpUtil falls back to an empty string when no department or user id is stored, and the
        // request is still sent.
        paramsMap.put("departmentId", SpUtil.get("DEPARTMENT_ID", ""));
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("userId", SpUtil.get("USER_ID", ""));
        paramsMap.put("page", page);
        // The page size is fixed at 10.
        paramsMap.put("size", 10);
        // state is sent as a string, while page and size are sent as numbers.
        paramsMap.put("state", String.valueOf(state));
        LogUtil.log(JsonUtil.toJson2(paramsMap));
        RmzhApplication.api().queryTasksByState(JsonRequestBody.buildRequestBody(paramsMap))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<TaskInfo>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<TaskInfo> response) {
                        // The data list is passed on as returned, without checks.
                        view.showTasks(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        view.showError(code, message);
                    }
                });
    }
}
