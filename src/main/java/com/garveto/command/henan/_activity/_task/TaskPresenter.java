/*
 * Sends the task form and the department member lookup to the server and passes each reply back to
 * TaskView. Both methods build an ordered map of request fields, wrap it with JsonRequestBody, and
 * subscribe with a BaseObserver whose onSuccess and onFailure call the view. A failed submit goes
 * to view.showFailure, while a failed lookup is handled by the presenter's own hideLoading and
 * showToast.
 */
package com.garveto.command.henan._activity._task;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.log.LogUtil;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._activity._task._contact.ContactItem;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * P层目的是
 * 调度 M层与V层
 * 判断业务逻辑（是否展示loading
 * 分割V层的一些职能（将V层的回调逻辑写到这里来
 */

public class TaskPresenter extends BasePresenter<TaskView> implements TaskPresenterContract {

    //提交任务
    public void submitTask(String title,String reporter,String target,String start,String end,String purpose,String source,String type,String location,String des,List<String> companions){

        // Insertion order fixes the order of the keys in the logged JSON.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        //标题
        params.put("taskName",title);
        //记者
        params.put("reporter",reporter);
        // Receives the activity's userIds list, with reviewers before companions.
        params.put("concertUsers",companions);
        //审核部门
        params.put("targetChannel",target);

        params.put("beginTime",start);

        params.put("endTime",end);

        params.put("interviewPurpose",purpose);

        params.put("newsSource",source);

        params.put("taskType",type);

        params.put("taskAddress",location);

        params.put("remarks",des);
        // Logs the full request as JSON before it is sent.
        LogUtil.log(JsonUtil.toJson2(params));

        RmzhApplication.api().createTask(JsonRequestBody.buildRequestBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void onFailure(int errCode, String msg) {
                        // Both outcomes reach the view, which hides loading and re-enables the
                        // apply button.
                        TaskPresenter.this.view.showFailure(errCode, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        TaskPresenter.this.view.showSubmitResult(response);
                    }
                });
    }

    //查询部门成员
    public void loadContacts(String parentId){
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        //部门
        params.put("parentId",parentId);
        RmzhApplication.api().getChannelUsers(JsonRequestBody.buildRequestBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<ContactItem>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<ContactItem> result) {
                        // result.getData() is passed straight to the view, which stores it as the
                        // reviewer list.
                        TaskPresenter.this.view.showCheckedContacts(result.getData());
                    }

                    @Override
                    protected void onFailure(int errCode, String msg) {
                        // A failed lookup leaves the current reviewer list unchanged.
                        TaskPresenter.this.hideLoading();
                        TaskPresenter.this.showToast(msg);
                    }
                });
    }

}
