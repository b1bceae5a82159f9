/*
 * Shows the fields of one TaskDetail as read-only text. newInstance puts the detail into the
 * fragment arguments, and initData reads it back and passes it to showDetail, which fills the
 * bound text views. tvCheck is bound but showDetail gives it no text.
 */
package com.garveto.command.henan._fragment._details;

import android.os.Bundle;
import android.widget.TextView;

import com.wrq.library.base.BaseFragment;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._detail.TaskDetail;

public class DetailsFragment extends BaseFragment {
    TextView tvTitle;
    TextView tvCreate;
    TextView tvReporter;
    TextView tvCompany;
    TextView tvChannel;
    TextView tvCheck;
    TextView tvStart;
    TextView tvEnd;
    TextView tvPurpose;
    TextView tvSource;
    TextView tvType;
    TextView tvLocation;
    TextView tvDes;
    TaskDetail taskDetail;

    /**
     * The detail must be Serializable because it travels in the arguments Bundle under "detail". A
     * fragment built without this method has no arguments, and initData's getArguments() call then
     * fails.
     */
    public static DetailsFragment newInstance(TaskDetail detail) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskDetail = (TaskDetail) getArguments().getSerializable("detail");
        showDetail(taskDetail);
    }

    @Override
    public void initListener() {
    }


    /**
     * Every bound view must be set before this runs, and detail must not be null.
     */
    public void showDetail(TaskDetail detail) {
        tvTitle.setText(detail.getTaskName());
        tvCreate.setText(detail.getCreateByName());
        tvReporter.setText(detail.getReporterName());
        // Joins the user names with a space after each one, so ["A", "B"] gives "A B " and an
        // empty list gives empty text. A null list makes the loop throw.
        StringBuffer stringBuffer = new StringBuffer();
        for (String name : detail.getConcertUserNames()) {
            stringBuffer.append(name + " ");
        }
        tvCompany.setText(stringBuffer);
        tvChannel.setText(detail.getTargetChannelName());
        tvStart.setText(detail.getBeginTime());
        tvEnd.setText(detail.getEndTime());
        tvPurpose.setText(detail.getInterviewPurpose());
        tvSource.setText(detail.getNewsSource());
        tvType.setText(detail.getTaskType());
        tvLocation.setText(detail.getTaskAddress());
        tvDes.setText(detail.getRemarks());
    }

    @Override
    public void initEvent() {

    }
}
