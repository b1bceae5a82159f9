/*
 * Defines the callbacks for the my-task screen, mirroring TaskListView with the same two methods:
 * one for a loaded page of tasks and one for an error.
 */
package com.garveto.command.henan._activity._mytask;

import com.wrq.library.base.IView;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;

import java.util.List;

interface MyTaskView extends IView {
    // 显示任务列表
    void showTasks(List<TaskInfo> infoList);

    // 显示错误信息
    void showError(int code,String message);
}
