/*
 * Receives push events: custom messages are only logged, while opening a notification reads a task
 * id from its extras and opens that task's detail screen.
 */
package com.garveto.command.henan._push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.wrq.library.log.LogUtil;
import com.wrq.library.json.JsonUtil;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;

public class MyReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtil.log("onMessage" + JsonUtil.toJson2(customMessage));
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        LogUtil.log("onMessage" + "----------" + JsonUtil.toJson2(message));
        // notificationExtras is a JSON string; its taskId key becomes PushMessage.taskId, which
        // TaskDetailActivity.start uses to choose the task.
        PushMessage pushMessage = JsonUtil.fromJson2(message.notificationExtras, PushMessage.class);
        LogUtil.log("onMessage" + "====taskId" + "---------------" + pushMessage.getTaskId());
        TaskDetailActivity.start(context,pushMessage.getTaskId());

    }
}
