/*
 * Runs the task dispatch form. The user picks a reporter, companions and a review department in
 * other screens, picks times and options in pickers, and submits through TaskPresenter. Selections
 * come back as ChannelSelection events on the main thread and are stored in the list fields, which
 * submitTask reads later. Choosing a department starts a member lookup, and its result arrives in
 * showCheckedContacts to fill the reviewer list. The apply button is disabled on click and is
 * re-enabled at every validation stop and in both result callbacks.
 */
package com.garveto.command.henan._activity._task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.util.SpUtil;
import com.wrq.library.widget.PickerUtils;
import com.garveto.command.henan._activity._task._channel.Channel;
import com.garveto.command.henan._activity._task._channel.ChannelActivity;
import com.garveto.command.henan._activity._task._channel.ChannelSelection;
import com.garveto.command.henan._activity._task._contact.ContactActivity;
import com.garveto.command.henan._activity._task._contact.ContactItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务下派
 */
public class TaskActivity extends BaseActivity<TaskPresenter> implements TaskView {

    EditText etTitle;
    TextView tvReporter;
    TextView tvChannel;
    TextView tvCheck;
    TextView tvStart;
    TextView tvEnd;
    TextView tvCompany;
    TextView tvPurpose;
    TextView tvType;
    TextView tvApply;
    EditText etLocation;
    EditText etDes;
    EditText etSource;
    //记者
    List<ContactItem> reporterContacts = new ArrayList<>();
    //随同采访人员
    List<ContactItem> companyContacts = new ArrayList<>();
    //审核部门
    List<Channel> channels = new ArrayList<>();
    //审核人员
    List<ContactItem> checkedContacts = new ArrayList<>();

    /**
     * Holds the id of the first selected review department. receiveMessage sets it and passes it
     * to loadContacts, while submitTask reads the department id from channels instead.
     */
    private String channelId;

    /**
     * Opens the screen with no extras, so every selection list starts empty and only the times are
     * pre-filled.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void createPresenter() {
        presenter = new TaskPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void initView() {

    }

    /**
     * Runs when the member lookup succeeds. It replaces the reviewer list with the returned
     * contacts and shows their names separated by spaces, with a trailing space: users A and B
     * give "A B ". The previous list object is emptied before the reference is swapped.
     */
    @Override
    public void showCheckedContacts(List<ContactItem> contacts) {
        hideLoading();
        checkedContacts.clear();
        checkedContacts = contacts;
        StringBuffer stringBuffer = new StringBuffer();
        for (ContactItem contactItem : contacts) {
            stringBuffer.append(contactItem.getUserName()).append(" ");
        }
        tvCheck.setText(stringBuffer.toString());
    }

    /**
     * The server message is shown and the apply button enabled again for any code. Only code 200
     * closes the screen and clears the stored JOIN_LIST.
     */
    @Override
    public void showSubmitResult(BaseResponse response) {
        hideLoading();
        showToast(response.getMsg());
        tvApply.setClickable(true);
        if (response.getCode() == BaseObserver.SUCCESS) {
            finish();
            // finish() only schedules the close, so this line still runs and clears JOIN_LIST
            // after a successful submit.
            SpUtil.put("JOIN_LIST",null);
        }
    }

    /**
     * Called when a submission fails. It keeps the form filled and re-enables apply so the user
     * can send again.
     */
    @Override
    public void showFailure(int code, String msg) {
        hideLoading();
        showToast(msg);
        tvApply.setClickable(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleText("任务下派");
        // Fills start with the current time and end with the same time one day later, so the form
        // has times even if no picker is used.
        setDefaultTimes();
    }

    /**
     * Dispatches on the selection type. Type 0 is the reporter (the value the reporter click
     * passes), type 1 the companions (the value the companion click passes), and type 2 the review
     * department; any other type is ignored. Types 0 and 2 read element 0, so they expect at least
     * one selected item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(ChannelSelection selection) {
        if (selection.getType() == 0) {
            reporterContacts.clear();
            // The whole list is kept, but only its first contact is shown here and later
            // submitted.
            reporterContacts = selection.getContacts();
            tvReporter.setText(selection.getContacts().get(0).getUserName());
        } else if (selection.getType() == 1) {
            companyContacts.clear();
            companyContacts = selection.getContacts();
            StringBuffer stringBuffer = new StringBuffer();
            for (ContactItem contactItem : companyContacts) {
                stringBuffer.append(contactItem.getUserName()).append(" ");
            }
            tvCompany.setText(stringBuffer.toString());
        } else if (selection.getType() == 2) {
            channels.clear();
            channels = selection.getSelected();
            tvChannel.setText(selection.getSelected().get(0).getName());
            channelId = selection.getSelected().get(0).getId();
            //根据选择的部门加载人员
            presenter.loadContacts(channelId);
            // Loading is shown once the request has started. showCheckedContacts hides it on
            // success, and the presenter hides it on failure.
            showLoading();
        }
    }


    /**
     * The view binding attaches this to all nine clickable views. Each case opens a selection
     * screen, opens a picker, shows a hint, or submits.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reporter:
                //记者
                ContactActivity.start(this, 0);
                break;
            case R.id.tv_channel:
                // The department screen starts from a single root department read from SpUtil;
                // missing keys give an empty name and id.
                List<Channel> list = new ArrayList<>();
                Channel channel = new Channel();
                channel.setName(SpUtil.get("ROOT_DEPARTMENT_NAME", ""));
                channel.setId(SpUtil.get("ROOT_DEPARTMENT_ID", ""));
                list.add(channel);
                ChannelActivity.start(this, list, "审核部门");
                break;
            case R.id.tv_check:
                // The reviewer field cannot be picked directly. Reviewers come only from the
                // member lookup after a department is chosen.
                showToast("请选择审核部门~");
                break;
            case R.id.tv_start:
                PickerUtils.showTimePicker(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar.MONTH counts from zero, hence the +1. Fields are not
                        // zero-padded, so month index 2, day 5 at 9:07 becomes "-3-5 9:7:00" after
                        // the year, and seconds are always 00.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        tvStart.setText(calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
                        // Picking a start also resets the end to exactly one day later. add rolls
                        // over month and year, so the 31st of a 31-day month becomes the 1st of
                        // the next month.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        month = calendar.get(Calendar.MONTH) + 1;
                        tvEnd.setText(calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
                    }
                });
                break;
            case R.id.tv_end:
                //结束时间
                PickerUtils.showTimePicker(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Sets only the end text and leaves the start as it was.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int month = calendar.get(Calendar.MONTH) + 1;

                        tvEnd.setText(calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
                    }
                });
                break;
            case R.id.tv_company:  //随同采访人员
                ContactActivity.start(this, 1);
                break;
            case R.id.tv_purpose:  //采访用途
                // Purpose options are fixed here. submitTask sends the chosen label text, not its
                // index.
                List<String> purposes = new ArrayList<>();
                purposes.add("大众播放");
                purposes.add("内部学习");
                PickerUtils.showOptionPicker(this, "请选择采访用途", purposes, 0, new PickerUtils.OnOptionSelectListener<String>() {
                    @Override
                    public void onSelect(String data, int position) {
                        tvPurpose.setText(data);
                    }
                });
                break;
            case R.id.tv_type:
                // Task type works the same way: three fixed labels, index 0 preselected, and the
                // label text is what gets submitted.
                List<String> types = new ArrayList<>();
                types.add("一般");
                types.add("暗访");
                types.add("涉密");
                PickerUtils.showOptionPicker(this, "请选择任务分类", types, 0, new PickerUtils.OnOptionSelectListener<String>() {
                    @Override
                    public void onSelect(String data, int position) {
                        tvType.setText(data);
                    }
                });
                break;
            case R.id.tv_apply:
                // Disabled before submitting. Every early return in submitTask and both server
                // callbacks turn it back on.
                tvApply.setClickable(false);
                submitTask();
                break;
            default:
                break;
        }
    }


    /**
     * 提交任务
     */
    private void submitTask() {
        //标题
        String title = etTitle.getText().toString();
        //记者
        String reporter;
        // The reporter is checked before the title, so when both are missing only the reporter
        // prompt appears.
        if (reporterContacts.size() > 0) {
            reporter = reporterContacts.get(0).getUserId();
        } else {
            showToast("请选择记者");
            tvApply.setClickable(true);
            return;
        }
        // With no department selected, targetChannel is sent as an empty string rather than null.
        String targetChannel = "";
        if (channels.size() > 0) {
            targetChannel = channels.get(0).getId();
        }
        //开始结束时间
        String start = tvStart.getText().toString();
        // Both times are sent as the displayed text, in the format built by setDefaultTimes and
        // the pickers.
        String end = tvEnd.getText().toString();
        //采访用途
        String purpose = tvPurpose.getText().toString();
        //新闻来源
        String source = etSource.getText().toString();
        //任务分类
        String type = tvType.getText().toString();
        //采访地点
        String location = etLocation.getText().toString();
        //任务描述
        String des = etDes.getText().toString();
        //审核人员和随同采访人员
        userIds.clear();
        // userIds is rebuilt on every submit, reviewers first and then companions, so a person in
        // both lists appears twice.
        for (ContactItem contactItem : checkedContacts) {
            userIds.add(contactItem.getUserId());
        }
        for (ContactItem contactItem : companyContacts) {
            userIds.add(contactItem.getUserId());
        }

        // Only the reporter and a non-empty title are required, and a title of only spaces passes
        // because it is not trimmed. All other fields are sent as entered, even when empty.
        if (title.length() == 0) {
            showToast("请输入任务标题");
            tvApply.setClickable(true);
            return;
        }

        showLoading();
        // showSubmitResult or showFailure hides the loading indicator.
        presenter.submitTask(title, reporter, targetChannel, start, end, purpose, source, type, location, des, userIds);
    }

    /**
     * 设置默认时间
     */
    private void setDefaultTimes() {
        // Uses the same format as the start picker: the current time to the minute, with the end
        // one day later.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        tvStart.setText(calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        month = calendar.get(Calendar.MONTH) + 1;
        tvEnd.setText(calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00");
    }

    /**
     * submitTask clears and refills this list and hands the same list object to the presenter.
     */
    List<String> userIds = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop reaching a destroyed screen. JOIN_LIST is also cleared here,
        // so it does not outlive the screen.
        EventBus.getDefault().unregister(this);
        SpUtil.put("JOIN_LIST",null);
    }
}
