/*
 * Sends task-detail requests to the shared API and routes each reply to a TaskDetailView callback.
 * Each public method builds a LinkedHashMap of named parameters, turns it into a request body with
 * JsonRequestBody, composes the library's scheduler transformer and subscribes a BaseObserver
 * created with the presenter's context. On success, the response data goes to the view method
 * named for that action. A failed detail load goes to showLoadError, while any other failed action
 * hides loading and shows the message as a toast. No request state is kept between calls.
 */
package com.garveto.command.henan._activity._task._detail;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

public class TaskDetailPresenterImpl extends BasePresenter<TaskDetailView> implements TaskDetailPresenter {
    /**
     * Failure goes to the view's own error callback instead of a toast, so the screen decides how
     * to present a failed load.
     */
    public void loadTaskDetail(String taskId) {
        // LinkedHashMap keeps insertion order, so the parameters iterate in the order they are put
        // here.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("taskId", taskId);
        RmzhApplication.api().getTaskDetail(JsonRequestBody.buildRequestBody(linkedHashMap)).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<TaskDetail>>(context){
                    @Override
                    protected void onSuccess(BaseResponse<TaskDetail> m) {
                        // Only m.getData() is passed on, so the view receives exactly what the
                        // response carried in its data field.
                        TaskDetailPresenterImpl.this.view.showTaskDetail(m.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                       TaskDetailPresenterImpl.this.view.showLoadError(code,msg);
                    }
                });
    }

    /**
     * add, update and review differ only in the API endpoint and the view callback. Each sends the
     * same three keys, taskId, suggestion and type, and type is boxed to an Integer and passed
     * through unchanged.
     */
    public void addSuggestion(String taskId, String suggestion, int type) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put("suggestion", suggestion);
        linkedHashMap.put("type", type);
        RmzhApplication.api().addSuggestion(JsonRequestBody.buildRequestBody(linkedHashMap)).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<TaskActionResult>>(context){
                    @Override
                    protected void onSuccess(BaseResponse<TaskActionResult> m) {
                        // The success branch leaves the loading indicator to the view callback;
                        // only the failure branch hides it here.
                        TaskDetailPresenterImpl.this.view.showSuggestAdded(m.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // hideLoading and showToast are presenter methods, so the failure is shown
                        // without a view-specific callback.
                        TaskDetailPresenterImpl.this.hideLoading();
                        TaskDetailPresenterImpl.this.showToast(msg);
                    }
                });
    }

    public void updateSuggestion(String taskId, String suggestion, int type) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put("suggestion", suggestion);
        linkedHashMap.put("type", type);
        RmzhApplication.api().updateSuggestion(JsonRequestBody.buildRequestBody(linkedHashMap)).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<TaskActionResult>>(context){
                    @Override
                    protected void onSuccess(BaseResponse<TaskActionResult> m) {
                        TaskDetailPresenterImpl.this.view.showSuggestUpdated(m.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        TaskDetailPresenterImpl.this.hideLoading();
                        TaskDetailPresenterImpl.this.showToast(msg);
                    }
                });
    }

    public void reviewSuggestion(String taskId, String suggestion, int type) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put("suggestion", suggestion);
        linkedHashMap.put("type", type);
        // Same request shape as addSuggestion, sent to the review endpoint.
        RmzhApplication.api().reviewSuggestion(JsonRequestBody.buildRequestBody(linkedHashMap)).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<TaskActionResult>>(context){
                    @Override
                    protected void onSuccess(BaseResponse<TaskActionResult> m) {
                        TaskDetailPresenterImpl.this.view.showSuggestReviewed(m.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        TaskDetailPresenterImpl.this.hideLoading();
                        TaskDetailPresenterImpl.this.showToast(msg);
                    }
                });
    }

    /**
     * The response carries no data payload, so the whole BaseResponse is passed to showClaimResult.
     */
    public void claimTask(String taskId) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("taskId", taskId);
        RmzhApplication.api().claimTask(JsonRequestBody.buildRequestBody(linkedHashMap)).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context){
                    @Override
                    protected void onFailure(int code, String msg) {
                        TaskDetailPresenterImpl.this.hideLoading();
                        TaskDetailPresenterImpl.this.showToast(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse m) {
                        TaskDetailPresenterImpl.this.view.showClaimResult(m);
                    }
                });
    }

    /**
     * latitude and longitude are autoboxed to Double in the map and forwarded without range
     * checks, so the caller must supply valid coordinates.
     */
    public void reportLocation(String taskId, String address, double latitude, double longitude) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put("address", address);
        linkedHashMap.put("latitude", latitude);
        linkedHashMap.put("longitude", longitude);
        RmzhApplication.api().reportLocation(JsonRequestBody.buildRequestBody(linkedHashMap)).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<TaskActionResult>>(context){
                    @Override
                    protected void onSuccess(BaseResponse<TaskActionResult> m) {
                        TaskDetailPresenterImpl.this.view.showLocationReported(m.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        TaskDetailPresenterImpl.this.hideLoading();
                        TaskDetailPresenterImpl.this.showToast(msg);
                    }
                });
    }
}
