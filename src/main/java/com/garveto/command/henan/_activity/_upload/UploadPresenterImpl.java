/*
 * Presents the upload screen's network calls. Three upload methods pass local media, a single file
 * or documents to FileUploadUtils, and each success hands the returned UploadFile list to the
 * view's onFilesLoaded. submitUpload posts the manuscripts and the uploaded file ids for a task
 * and reports the result through onSubmitSuccess. On every failure path the presenter hides
 * loading and shows the server message as a toast.
 */
package com.garveto.command.henan._activity._upload;

import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.log.LogUtil;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._activity._task._detail.TaskActionResult;
import com.garveto.command.henan._utils.FileUploadUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class UploadPresenterImpl extends BasePresenter<UploadView> implements UploadPresenter {

    /**
     * 上传本地媒体文件
     */
    public void uploadMedia(List<LocalMedia> result) {
        // Logs the three path variants of each item; an empty list just logs nothing before the
        // upload call.
        for (LocalMedia media : result) {
            LogUtil.log("getPath", media.getPath());
            LogUtil.log("getCompressPath", media.getCompressPath());
            LogUtil.log("getAndroidQToPath", media.getAndroidQToPath());
        }
        FileUploadUtils.uploadMedia(result, new BaseObserver<ListResponse<UploadFile>>(context) {
            @Override
            protected void onSuccess(ListResponse<UploadFile> response) {
                // Only the failure path calls hideLoading here; success passes the data on without
                // touching the loading state.
                UploadPresenterImpl.this.view.onFilesLoaded(response.getData());
            }

            @Override
            protected void onFailure(int code, String msg) {
                UploadPresenterImpl.this.hideLoading();
                UploadPresenterImpl.this.showToast(msg);
            }
        });
    }

    /**
     * 上传本地其他文件
     */
    public void uploadFile(String path) {
        // This method and uploadMedia log their inputs, while uploadDocuments does not.
        LogUtil.log("getPath", path);
        FileUploadUtils.uploadFile(path, new BaseObserver<ListResponse<UploadFile>>(context) {
            @Override
            protected void onSuccess(ListResponse<UploadFile> response) {
                UploadPresenterImpl.this.view.onFilesLoaded(response.getData());
            }

            @Override
            protected void onFailure(int code, String msg) {
                UploadPresenterImpl.this.hideLoading();
                UploadPresenterImpl.this.showToast(msg);
            }
        });
    }

    /**
     * 上传本地文档
     */
    public void uploadDocuments(List<String> paths) {
        // Same success and failure handling as the other two upload methods, with a list of paths
        // as input.
        FileUploadUtils.uploadDocuments(paths, new BaseObserver<ListResponse<UploadFile>>(context) {
            @Override
            protected void onSuccess(ListResponse<UploadFile> response) {
                UploadPresenterImpl.this.view.onFilesLoaded(response.getData());
            }

            @Override
            protected void onFailure(int code, String msg) {
                UploadPresenterImpl.this.hideLoading();
                UploadPresenterImpl.this.showToast(msg);
            }
        });
    }

    /**
     * 提交稿件和附件
     */
    public void submitUpload(String taskId, String newMediaManuscript, String paperManuscript, String videoManuscript, List<String> fileSetIds) {
        // LinkedHashMap keeps insertion order, so the logged JSON lists the keys in the order they
        // are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskId", taskId);
        // The manuscript keys use underscores while taskId and fileSetIds are camelCase; the
        // request body carries these spellings exactly as written.
        map.put("new_media_manuscript", newMediaManuscript);
        map.put("paper_manuscript", paperManuscript);
        map.put("video_manuscript", videoManuscript);
        // The id list is put as a List, not joined into one string.
        map.put("fileSetIds", fileSetIds);
        LogUtil.log(JsonUtil.toJson2(map));
        RmzhApplication.api().submitTaskFiles(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<TaskActionResult>>(context) {
                    @Override
                    protected void onSuccess(BaseResponse<TaskActionResult> response) {
                        // Success hands the TaskActionResult from the response to the view.
                        UploadPresenterImpl.this.view.onSubmitSuccess(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        UploadPresenterImpl.this.hideLoading();
                        UploadPresenterImpl.this.showToast(msg);
                    }
                });
    }
}
