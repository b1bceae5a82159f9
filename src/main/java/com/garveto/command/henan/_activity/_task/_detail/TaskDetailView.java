/*
 * Callbacks the task-detail presenter invokes: one for a failed detail load, one delivering the
 * loaded TaskDetail, four passing a TaskActionResult for suggestion and location actions, and one
 * passing the raw claim response.
 */
package com.garveto.command.henan._activity._task._detail;

import com.wrq.library.base.IView;
import com.wrq.library.net.response.BaseResponse;

public interface TaskDetailView extends IView {
    void showLoadError(int code,String msg);
    void showTaskDetail(TaskDetail taskDetail);
    void showSuggestAdded(TaskActionResult taskActionResult);
    void showSuggestUpdated(TaskActionResult taskActionResult);
    void showSuggestReviewed(TaskActionResult taskActionResult);
    void showLocationReported(TaskActionResult taskActionResult);
    void showClaimResult(BaseResponse messageResult);
}
