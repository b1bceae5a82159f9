/*
 * Ties the task-list presenter to TaskListView through IPresenter and adds no methods of its own.
 */
package com.garveto.command.henan._activity._monitoring._task;

import com.wrq.library.base.IPresenter;

interface TaskListPresenter extends IPresenter<TaskListView> {
}
