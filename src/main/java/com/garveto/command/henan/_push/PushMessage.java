/*
 * Serializable holder for a push notification's title, subtitle and task id, filled from the
 * notification extras by MyReceiver, where only taskId is read.
 */
package com.garveto.command.henan._push;

import java.io.Serializable;

public class PushMessage implements Serializable {
    private String subtitle;
    private String taskId;
    private String title;

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
