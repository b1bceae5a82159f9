package com.garveto.command.henan._activity._task;

import com.wrq.library.base.IPresenter;

/**
 * P层目的是
 * 调度 M层与V层
 * 判断业务逻辑（是否展示loading
 * 分割V层的一些职能（将V层的回调逻辑写到这里来
 */

interface TaskPresenterContract extends IPresenter<TaskView> {
}
