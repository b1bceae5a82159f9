/*
 * Saves a task with its three manuscripts through the updateTask call and reports the outcome to
 * EditorView.
 */
package com.garveto.command.henan._activity._upload._edit;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.log.LogUtil;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;
import java.util.List;

public class EditorPresenterImpl extends BasePresenter<EditorView> implements EditorPresenter {

    /**
     * The caller passes every task field, not only the edited one, since all of them go into the
     * request body.
     */
    public void saveManuscript(String taskName, String reporter, String targetChannel,
                               String beginTime, String endTime, String interviewPurpose,
                               String newsSource, String taskType, String taskAddress,
                               String remarks, List<String> concertUsers, String newMediaManuscript,
                               String paperManuscript, String videoManuscript, String state, String taskId) {
        // LinkedHashMap keeps put order, so the logged JSON shows keys in this sequence.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskName", taskName);
        map.put("reporter", reporter);
        // concertUsers is put as a List, while every other value is a String.
        map.put("concertUsers", concertUsers);
        map.put("targetChannel", targetChannel);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("interviewPurpose", interviewPurpose);
        map.put("newsSource", newsSource);
        map.put("taskType", taskType);
        map.put("taskAddress", taskAddress);
        map.put("remarks", remarks);
        // The manuscript keys are spelled with underscores and the rest in camelCase; the body
        // uses these spellings as written.
        map.put("new_media_manuscript", newMediaManuscript);
        map.put("paper_manuscript", paperManuscript);
        map.put("video_manuscript", videoManuscript);
        map.put("state", state);
        map.put("taskId", taskId);
        LogUtil.log(JsonUtil.toJson2(map));
        RmzhApplication.api().updateTask(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    // On failure the presenter hides loading and shows the message; success leaves
                    // loading for the view to handle.
                    @Override
                    protected void onFailure(int code, String msg) {
                        EditorPresenterImpl.this.hideLoading();
                        EditorPresenterImpl.this.showToast(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse resp) {
                        // The raw response is passed on, and EditorActivity uses it only as the
                        // signal to post events and close.
                        EditorPresenterImpl.this.view.onSaveSuccess(resp);
                    }
                });
    }
}
