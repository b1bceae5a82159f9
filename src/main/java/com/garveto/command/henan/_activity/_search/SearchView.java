/*
 * View callbacks the search presenter uses to deliver a result page or an error.
 */
package com.garveto.command.henan._activity._search;

import com.wrq.library.base.IView;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;

import java.util.List;

interface SearchView extends IView {
    void showTasks(List<TaskInfo> list);
    void showError(int errorCode, String msg);
}
