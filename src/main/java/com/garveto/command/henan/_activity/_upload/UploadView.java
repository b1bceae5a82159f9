/*
 * Callbacks the upload presenter invokes with uploaded file records and with the submit result.
 */
package com.garveto.command.henan._activity._upload;

import com.wrq.library.base.IView;
import com.garveto.command.henan._activity._task._detail.TaskActionResult;

import java.util.List;

public interface UploadView extends IView {

    /**
     * 文件加载成功
     */
    void onFilesLoaded(List<UploadFile> files);

    /**
     * 提交成功
     */
    void onSubmitSuccess(TaskActionResult result);
}
