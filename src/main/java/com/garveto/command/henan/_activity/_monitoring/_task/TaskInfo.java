/*
 * Holds one task record, which arrives in the data list of a ListResponse and is displayed by
 * TaskAdapter; both list screens read its taskId to open the detail screen. It is a plain bean of
 * private fields with getters and setters and no logic, and implementing Serializable lets it
 * travel in an Intent or Bundle.
 */
package com.garveto.command.henan._activity._monitoring._task;

import java.io.Serializable;

public class TaskInfo implements Serializable{

    private int ischeck;
    private String userId;
    /**
     * Times are kept as strings and shown as given; createTime goes straight into the row's
     * tv_time without parsing.
     */
    private String createTime;
    private String address;
    private String endTime;
    /**
     * TaskAdapter recognises codes 0 to 7 and leaves the label and progress untouched for any
     * other value.
     */
    private int taskStatus;
    private String taskId;
    private String createUser;
    private String taskTitle;
    /**
     * page and size share names with the page and size request parameters that the presenters
     * build for the task queries.
     */
    private int page;
    /**
     * This is the value the row shows in its address text view.
     */
    private String reporterName;
    private int size;
    private String startTime;

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIscheck() {
        return ischeck;
    }

    public int getPage() {
        return page;
    }

    public String getReporterName() {
        return reporterName;
    }

    public int getSize() {
        return size;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
