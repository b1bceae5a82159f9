/*
 * Binds each TaskInfo to an item_task row: the title, reporter name and creation time fill three
 * text views, and the integer task status picks both a status label and a step on a five-step
 * progress bar. Statuses 0, 1 and 2 map to steps 1, 2 and 3. Statuses 3, 5, 6 and 7 share step 4,
 * and status 4 fills the bar.
 */
package com.garveto.command.henan._activity._monitoring._task;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.command.henan.R;

/**
 * Both TaskListFragment and MyTaskActivity use this adapter, so changing the row layout or the
 * status mapping changes both screens.
 */
public class TaskAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {
    public TaskAdapter(){
        super(R.layout.item_task);
    }
    @Override
    protected void convert(BaseViewHolder helper, TaskInfo item) {
        // The reporter name goes into tv_address; the TaskInfo address field is not shown in the
        // row.
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTaskTitle())
                .setText(R.id.tv_address, item.getReporterName())
                .setText(R.id.tv_time, item.getCreateTime());
        ProgressBar progressBar = helper.getView(com.shuyu.gsyvideoplayer.lib.R.id.progress);
        // With a max of 5, each step is a fifth of the bar; for example, status 2 sets progress 3,
        // which draws 60%.
        progressBar.setMax(5);
        switch (item.getTaskStatus()) {
            case 0:
                helper.setText(R.id.tv_state, "待认领");
                progressBar.setProgress(1);
                break;
            case 1:
                helper.setText(R.id.tv_state, "待签到");
                progressBar.setProgress(2);
                break;
            case 2:
                helper.setText(R.id.tv_state, "报片中");
                progressBar.setProgress(3);
                break;
            // Status 4 is the final step even though it is listed before 3; case order has no
            // effect in a switch.
            case 4:
                helper.setText(R.id.tv_state, "已完成");
                progressBar.setProgress(5);
                break;
            case 3:
                helper.setText(R.id.tv_state, "审核中");
                progressBar.setProgress(4);
                break;
            // Statuses 5, 6 and 7 all sit at step 4 with status 3, so only the label tells them
            // apart.
            case 5:
                helper.setText(R.id.tv_state, "一审中");
                progressBar.setProgress(4);
                break;
            case 6:
                helper.setText(R.id.tv_state, "二审中");
                progressBar.setProgress(4);
                break;
            case 7:
                helper.setText(R.id.tv_state, "三审中");
                progressBar.setProgress(4);
                break;
            // Any other status writes no label and no progress.
            default:
                break;
        }
    }
}
