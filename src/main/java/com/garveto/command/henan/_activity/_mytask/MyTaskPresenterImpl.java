/*
 * Fetches one page of the stored user's tasks and hands the outcome to the attached MyTaskView.
 * loadMyTasks follows the same request pattern as the status-filtered list but sends no department
 * id or state and calls queryMyTasks. Success forwards the data list to showTasks, and failure
 * forwards the code and message to showError.
 */
package com.garveto.command.henan._activity._mytask;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.wrq.library.log.LogUtil;
import com.wrq.library.util.SpUtil;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;

import java.util.LinkedHashMap;

public class MyTaskPresenterImpl extends BasePresenter<MyTaskView> implements MyTaskPresenter {

    public void loadMyTasks(int page) {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // An empty string is sent when no user id is stored.
        paramsMap.put("userId", SpUtil.get("USER_ID", ""));
        paramsMap.put("page", page);
        // Ten tasks per page; which page is fetched depends on the page value passed in from the
        // activity.
        paramsMap.put("size", 10);
        LogUtil.log(JsonUtil.toJson2(paramsMap));
        RmzhApplication.api().queryMyTasks(JsonRequestBody.buildRequestBody(paramsMap))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<TaskInfo>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<TaskInfo> response) {
                        // The data list is handed to the view unchecked, so the activity's
                        // showData receives whatever the response holds.
                        view.showTasks(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        view.showError(code, message);
                    }
                });
    }
}
