/*
 * Holds one task's details as a plain bean of strings, an int status, a flag, lists and two nested
 * Serializable holders, with one getter and setter per field and no other logic.
 * UploadActivity.launch puts an instance into an Intent under "detailBean", and the upload screen
 * reads it back with getSerializableExtra. That screen reads the three manuscript fields and the
 * file list, and rewrites the manuscripts through their setters when an edit event arrives, so the
 * instance it holds is shared, mutable state for that screen.
 */
package com.garveto.command.henan._activity._task._detail;

import com.garveto.command.henan._activity._login.UserInfo;
import com.garveto.command.henan._activity._upload.UploadFile;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so the runtime value of each field must
 * itself be serializable, including the UploadFile, TaskSuggest and TaskProgram elements and the
 * concrete List implementations, or putting the object into an Intent fails at runtime.
 */
public class TaskDetail implements Serializable {

    /**
     * A plain String with no format enforced here; the upload screen gets its task id from a
     * separate "taskId" extra rather than from this field.
     */
    private String taskId;
    private String taskName;
    /**
     * beginTime, endTime and createTime are kept as strings, so nothing here parses or orders
     * them; any comparison must parse them first.
     */
    private String beginTime;
    private String endTime;

    private String taskAddress;

    private String remarks;

    private String newsSource;
    /**
     * A primitive int defaults to 0 when never set, so a reader cannot tell an explicit 0 from a
     * missing status.
     */
    private int taskStatus;
    private String targetChannel;
    private String targetChannelName;
    private String interviewPurpose;

    private String createBy;       //创建人id
    private String createByName;   //创建人名称
    private String createTime;    //创建时间

    private String claimBy;       //认领人id
    private String cliamByName;   //认领人名称

    private String taskType;
    /**
     * setFiles stores the reference it is given. The upload screen copies the elements into its
     * own list, so removing files there leaves this list unchanged. It must be non-null before
     * that screen opens, because the screen iterates it directly.
     */
    private List<UploadFile> files;

    /**
     * The three manuscript fields hold HTML that the upload screen wraps and loads into WebViews.
     * It calls length() on each, so they must be non-null there. Edit events of type 1, 2 and 3
     * overwrite video, paper and new-media in that order.
     */
    private String video_manuscript;
    private String paper_manuscript;
    private String new_media_manuscript;

    /**
     * Defaults to false when never set; its getter is isShow rather than getShow.
     */
    private boolean show;

    private TaskProgram program;
    private String reporter;
    private String reporterName;
    /**
     * concertUsers and concertUserNames are separate lists, and nothing here checks that they have
     * equal length or matching order.
     */
    private List<String> concertUsers;
    private List<String> concertUserNames;

    private String state;
    /**
     * Stays null until set, so code that iterates it must handle null.
     */
    private List<TaskSuggest> suggest;

    public String getBeginTime() {
        return beginTime;
    }

    public String getClaimBy() {
        return claimBy;
    }

    public String getCliamByName() {
        return cliamByName;
    }

    public List<String> getConcertUserNames() {
        return concertUserNames;
    }

    public List<String> getConcertUsers() {
        return concertUsers;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateByName() {
        return createByName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<UploadFile> getFiles() {
        return files;
    }

    public String getInterviewPurpose() {
        return interviewPurpose;
    }

    public String getNew_media_manuscript() {
        return new_media_manuscript;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getPaper_manuscript() {
        return paper_manuscript;
    }

    public TaskProgram getProgram() {
        return program;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReporter() {
        return reporter;
    }

    public String getReporterName() {
        return reporterName;
    }

    public String getState() {
        return state;
    }

    public List<TaskSuggest> getSuggest() {
        return suggest;
    }

    public String getTargetChannel() {
        return targetChannel;
    }

    public String getTargetChannelName() {
        return targetChannelName;
    }

    public String getTaskAddress() {
        return taskAddress;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getVideo_manuscript() {
        return video_manuscript;
    }

    public boolean isShow() {
        return show;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setClaimBy(String claimBy) {
        this.claimBy = claimBy;
    }

    public void setCliamByName(String cliamByName) {
        this.cliamByName = cliamByName;
    }

    public void setConcertUserNames(List<String> concertUserNames) {
        this.concertUserNames = concertUserNames;
    }

    public void setConcertUsers(List<String> concertUsers) {
        this.concertUsers = concertUsers;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFiles(List<UploadFile> files) {
        this.files = files;
    }

    public void setInterviewPurpose(String interviewPurpose) {
        this.interviewPurpose = interviewPurpose;
    }

    public void setNew_media_manuscript(String new_media_manuscript) {
        this.new_media_manuscript = new_media_manuscript;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public void setPaper_manuscript(String paper_manuscript) {
        this.paper_manuscript = paper_manuscript;
    }

    public void setProgram(TaskProgram program) {
        this.program = program;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuggest(List<TaskSuggest> suggest) {
        this.suggest = suggest;
    }

    public void setTargetChannel(String targetChannel) {
        this.targetChannel = targetChannel;
    }

    public void setTargetChannelName(String targetChannelName) {
        this.targetChannelName = targetChannelName;
    }

    public void setTaskAddress(String taskAddress) {
        this.taskAddress = taskAddress;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setVideo_manuscript(String video_manuscript) {
        this.video_manuscript = video_manuscript;
    }

    /**
     * One suggestion entry. It records its time, from and to as plain strings, plus the UserInfo
     * attached to it. It is Serializable because it travels inside TaskDetail.
     */
    public static class TaskSuggest implements Serializable {
        private String createTime;
        private String from;
        private String suggest;
        private String to;
        /**
         * UserInfo must itself be serializable for a detail that carries suggestions to pass
         * through an Intent.
         */
        private UserInfo userInfo;

        public String getCreateTime() {
            return createTime;
        }

        public String getFrom() {
            return from;
        }

        public String getSuggest() {
            return suggest;
        }

        public String getTo() {
            return to;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Two string slots, internet and tv, reached through the program field; Serializable for the
     * same reason as TaskSuggest.
     */
    public static class TaskProgram implements Serializable {
        private String internet;
        private String tv;

        public String getInternet() {
            return internet;
        }

        public String getTv() {
            return tv;
        }

        public void setInternet(String internet) {
            this.internet = internet;
        }

        public void setTv(String tv) {
            this.tv = tv;
        }
    }


}
