/*
 * Declares the task-detail presenter contract, binding IPresenter to TaskDetailView without adding
 * methods.
 */
package com.garveto.command.henan._activity._task._detail;

import com.wrq.library.base.IPresenter;

interface TaskDetailPresenter extends IPresenter<TaskDetailView> {
}
