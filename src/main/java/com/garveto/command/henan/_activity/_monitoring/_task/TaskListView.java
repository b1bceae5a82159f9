/*
 * Defines the calls the task-list presenter makes back into its screen: one for a loaded page of
 * tasks, one for an error code with a message.
 */
package com.garveto.command.henan._activity._monitoring._task;

import com.wrq.library.base.IView;

import java.util.List;

interface TaskListView extends IView {
    // 显示任务列表
    void showTasks(List<TaskInfo> infoList);

    // 显示错误信息
    void showError(int code,String message);
}
