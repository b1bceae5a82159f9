/*
 * Shows one task's detail, loaded by the presenter using the id from the launch intent, under a
 * horizontal row of six category tabs that is kept in step with a ViewPager of six fragments. The
 * status of each loaded detail chooses either an action button or a status label, and also sets a
 * progress step out of 5. The action button claims the task, starts a location fix for sign-in
 * with an address confirmation dialog, opens the upload screen, or opens one of three review
 * dialogs. Each successful server action reloads the detail and posts "FRESH" on EventBus, and a
 * "DETAIL_FRESH" event from elsewhere also triggers a reload.
 */
package com.garveto.command.henan._activity._task._detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.base.BaseFragmentAdapter;
import com.wrq.library.net.response.BaseResponse;
import com.garveto.command.henan._activity._task.TaskDialog;
import com.garveto.command.henan._activity._upload.UploadActivity;
import com.garveto.command.henan._fragment._details.DetailsFragment;
import com.garveto.command.henan._fragment._media.MediaFragment;
import com.garveto.command.henan._fragment._paper.PaperFragment;
import com.garveto.command.henan._fragment._tv.TvFragment;
import com.garveto.command.henan._fragment._upload.UploadFragment;
import com.garveto.command.henan._fragment._watch.WatchFragment;
import com.garveto.command.henan._utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDetailActivity extends BaseActivity<TaskDetailPresenterImpl> implements TaskDetailView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * These view fields are package-visible so that TaskDetailActivity_ViewBinding can assign them
     * by id, and its unbind sets them back to null.
     */
    TextView tvTaskTitle;
    TextView tvName;
    TextView tvDate;
    TextView tvOperation;
    TextView tvStatus;
    TextView tvSuggestion;
    RecyclerView rvDetail;
    ViewPager viewPager;
    ProgressBar progress;
    RelativeLayout rlDetail;

    /**
     * Null until the first successful load, and replaced on each reload. The server actions in
     * onClick take their task id from this object.
     */
    private TaskDetail taskDetail;
    DetailCategoryAdapter categoryAdapter;

    // dialog that shows the located address before signing in
    private Dialog confirmDialog;
    /**
     * Created on the first granted permission result and null before then. The confirm dialog,
     * with its relocate button, only appears after a fix delivered through this helper's client.
     */
    LocationHelper locationHelper;
    private Dialog noticeDialog;
    /**
     * Message view inside confirmDialog. It is looked up once, when the dialog is first built.
     */
    private TextView messageText;

    /**
     * Requested when the action button is tapped at status 1. The outcome arrives in
     * onPermissionResult.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // first review (status 5)
    private AlertDialog firstReviewDialog;
    /**
     * Each review dialog and its input are built on first use and then reused, so text typed into
     * the input is still there the next time the dialog opens.
     */
    private EditText firstReviewInput;
    // second review (status 6)
    private AlertDialog secondReviewDialog;
    private EditText secondReviewInput;
    // third review (status 7)
    private AlertDialog thirdReviewDialog;
    private EditText thirdReviewInput;

    /**
     * Read from the intent extra that start() puts there. Every reload uses this id, while the
     * server actions use the id inside the loaded detail.
     */
    private String taskId;
    /**
     * Copied from the latest detail. onClick switches on it to decide what the action button does.
     */
    private int taskStatus;

    /**
     * The page order must match the tab order in initCategories, because a tab's position is used
     * directly as the pager index and the reverse.
     */
    private List<Fragment> fragments = new ArrayList<>();
    DetailsFragment detailsFragment;
    TvFragment tvFragment;
    PaperFragment paperFragment;
    MediaFragment mediaFragment;
    UploadFragment uploadFragment;
    WatchFragment watchFragment;

    /**
     * Filled by the last location fix, and sent as-is when the user confirms the sign-in.
     */
    private double latitude;
    private double longitude;
    private String address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void initPresenter() {
        presenter = new TaskDetailPresenterImpl();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleText("任务详情");
        initCategories();
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    public void initData() {
        showLoading();
        presenter.loadTaskDetail(taskId);
    }

    @Override
    public void showTaskDetail(TaskDetail detail) {
        hideLoading();
        taskDetail = detail;
        initFragments();
        rlDetail.setVisibility(View.VISIBLE);
        taskStatus = detail.getTaskStatus();
        tvTaskTitle.setText(detail.getTaskName());
        tvName.setText(detail.getReporterName());
        tvDate.setText(detail.getCreateTime());
        // There are five steps, and statuses 0 to 4 map to progress status+1. The review statuses
        // 5, 6 and 7 all sit at step 4, the same as status 3.
        progress.setMax(5);
        switch (taskStatus) {
            case 0:
                if (detail.isShow()) showOperation("认领");
                else showStatus("待认领");
                progress.setProgress(1);
                break;
            case 1:
                if (detail.isShow()) showOperation("签到");
                else showStatus("待签到");
                progress.setProgress(2);
                break;
            case 2:
                if (detail.isShow()) showOperation("报片");
                else showStatus("待报片");
                progress.setProgress(3);
                break;
            case 3:
                if (detail.isShow()) showOperation("审核");
                else showStatus("待审核");
                progress.setProgress(4);
                break;
            case 4:
                if (detail.isShow()) showOperation("完成");
                else showStatus("已完成");
                progress.setProgress(5);
                break;
            case 5:
                if (detail.isShow()) showOperation("一审");
                else showStatus("待审核");
                progress.setProgress(4);
                break;
            case 6:
                if (detail.isShow()) showOperation("二审");
                else showStatus("待审核");
                progress.setProgress(4);
                break;
            case 7:
                if (detail.isShow()) showOperation("三审");
                else showStatus("待审核");
                progress.setProgress(4);
                break;
            // An unknown status leaves the button, the label and the progress as the previous load
            // set them.
            default:
                break;
        }
    }

    @Override
    public void showLoadError(int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    /**
     * showOperation and showStatus are exclusive: each one shows its own view and hides the other.
     */
    private void showOperation(String operation) {
        tvStatus.setVisibility(View.GONE);
        tvOperation.setVisibility(View.VISIBLE);
        tvOperation.setText(operation);
    }

    private void showStatus(String status) {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(status);
        tvOperation.setVisibility(View.GONE);
    }

    /**
     * Builds the six tab names in the same order that initFragments adds the pages. The adapter
     * starts with position 0 selected, which matches the pager's first page.
     */
    private void initCategories() {
        List<PageCategory> categories = new ArrayList<>();
        PageCategory detailCategory = new PageCategory();
        detailCategory.setPageName("任务详情");
        PageCategory tvCategory = new PageCategory();
        tvCategory.setPageName("电视文稿");
        PageCategory paperCategory = new PageCategory();
        paperCategory.setPageName("报纸文稿");
        PageCategory mediaCategory = new PageCategory();
        mediaCategory.setPageName("新媒体文稿");
        PageCategory uploadCategory = new PageCategory();
        uploadCategory.setPageName("回传素材");
        PageCategory watchCategory = new PageCategory();
        watchCategory.setPageName("成片审看");
        categories.add(detailCategory);
        categories.add(tvCategory);
        categories.add(paperCategory);
        categories.add(mediaCategory);
        categories.add(uploadCategory);
        categories.add(watchCategory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDetail.setLayoutManager(layoutManager);
        categoryAdapter = new DetailCategoryAdapter();
        categoryAdapter.setOnItemClickListener(this);
        rvDetail.setAdapter(categoryAdapter);
        categoryAdapter.setNewData(categories);
    }

    /**
     * The first call builds the six fragments from the loaded detail and attaches the pager
     * adapter. Later calls, from reloads after actions or events, push the new detail into the
     * existing fragments instead, so the pager keeps its current page.
     */
    private void initFragments() {
        if (detailsFragment == null) {
            detailsFragment = DetailsFragment.newInstance(taskDetail);
            tvFragment = TvFragment.newInstance(taskDetail);
            paperFragment = PaperFragment.newInstance(taskDetail);
            mediaFragment = MediaFragment.newInstance(taskDetail);
            uploadFragment = UploadFragment.newInstance(taskDetail);
            watchFragment = WatchFragment.newInstance(taskDetail);
            fragments.add(detailsFragment);
            fragments.add(tvFragment);
            fragments.add(paperFragment);
            fragments.add(mediaFragment);
            fragments.add(uploadFragment);
            fragments.add(watchFragment);
            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // A limit equal to the page count, 6, keeps every page retained, so none is destroyed
            // when the user moves far from it.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
        } else {
            detailsFragment.showDetail(taskDetail);
            tvFragment.showDetail(taskDetail);
            paperFragment.showDetail(taskDetail);
            mediaFragment.showDetail(taskDetail);
            uploadFragment.showFiles(taskDetail);
            watchFragment.showDetail(taskDetail);
        }
    }

    private void showMessageDialog(String message) {
        // The dialog is built once, and its confirm, relocate and cancel buttons route to onClick.
        // Each new fix replaces the message text and shows the dialog again.
        if (confirmDialog == null) {
            confirmDialog = new TaskDialog(this, R.style.WrapParentDialog);
            messageText = confirmDialog.findViewById(R.id.tv_message);
            confirmDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
            confirmDialog.findViewById(R.id.tv_relocate).setOnClickListener(this);
            confirmDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        }
        messageText.setText(message);
        confirmDialog.show();
    }

    /**
     * The first review offers two choices, tv_first_review_1 and tv_first_review_0. onClick sends
     * the digit in each id as the review value.
     */
    private void showFirstReviewDialog() {
        if (firstReviewDialog == null) {
            firstReviewDialog = new AlertDialog.Builder(this, R.style.WrapParentDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_first_review, null, false);
            firstReviewInput = view.findViewById(R.id.et_first_review);
            view.findViewById(R.id.tv_first_review_1).setOnClickListener(this);
            view.findViewById(R.id.tv_first_review_0).setOnClickListener(this);
            firstReviewDialog.getWindow().setGravity(Gravity.CENTER);
            firstReviewDialog.setView(view);
        }
        firstReviewDialog.show();
    }

    /**
     * The second review offers four choices, with values 1, 2, 3 and 0, which onClick passes to
     * addSuggestion.
     */
    private void showSecondReviewDialog() {
        if (secondReviewDialog == null) {
            secondReviewDialog = new AlertDialog.Builder(this, R.style.WrapParentDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_second_review, null, false);
            secondReviewInput = view.findViewById(R.id.et_second_review);
            view.findViewById(R.id.tv_second_review_1).setOnClickListener(this);
            view.findViewById(R.id.tv_second_review_2).setOnClickListener(this);
            view.findViewById(R.id.tv_second_review_3).setOnClickListener(this);
            view.findViewById(R.id.tv_second_review_0).setOnClickListener(this);
            secondReviewDialog.getWindow().setGravity(Gravity.CENTER);
            secondReviewDialog.setView(view);
        }
        secondReviewDialog.show();
    }

    /**
     * The third review has the same four choices as the second, but onClick passes them to
     * updateSuggestion.
     */
    private void showThirdReviewDialog() {
        if (thirdReviewDialog == null) {
            thirdReviewDialog = new AlertDialog.Builder(this, R.style.WrapParentDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_third_review, null, false);
            thirdReviewInput = view.findViewById(R.id.et_third_review);
            view.findViewById(R.id.tv_third_review_1).setOnClickListener(this);
            view.findViewById(R.id.tv_third_review_2).setOnClickListener(this);
            view.findViewById(R.id.tv_third_review_3).setOnClickListener(this);
            view.findViewById(R.id.tv_third_review_0).setOnClickListener(this);
            thirdReviewDialog.getWindow().setGravity(Gravity.CENTER);
            thirdReviewDialog.setView(view);
        }
        thirdReviewDialog.show();
    }

    @Override
    protected void onPermissionResult(boolean ok, List<String> deniedPermissions) {
        super.onPermissionResult(ok, deniedPermissions);
        // The first grant creates the helper and registers the listener on its client; later
        // grants start the same client again. The loader stays up until the first fix arrives.
        if (ok) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(this);
                locationHelper.getLocationClient().registerLocationListener(locationListener);
            }
            locationHelper.getLocationClient().start();
            showLoading();
        } else {
            showToast("请开启定位权限~");
        }
    }

    /**
     * Created with the activity, so it already exists when onPermissionResult registers it on the
     * first grant.
     */
    LocationListener locationListener = new LocationListener();

    public class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            hideLoading();
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            String province = bdLocation.getProvince() != null ? bdLocation.getProvince() : "";
            String city = bdLocation.getCity() != null ? bdLocation.getCity() : "";
            String district = bdLocation.getDistrict() != null ? bdLocation.getDistrict() : "";
            String street = bdLocation.getStreet() != null ? bdLocation.getStreet() : "";
            address = province + city + district + street;
            showMessageDialog(address);
            locationHelper.getLocationClient().stop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:
                switch (taskStatus) {
                    case 0:
                        showLoading();
                        // Status 0 sends the claim request with the id taken from the loaded
                        // detail.
                        presenter.claimTask(taskDetail.getTaskId());
                        break;
                    case 1:
                        checkPermissions(permissions);
                        break;
                    case 2:
                        UploadActivity.launch(this, taskId, taskDetail);
                        break;
                    case 5:
                        showFirstReviewDialog();
                        break;
                    case 6:
                        showSecondReviewDialog();
                        break;
                    case 7:
                        showThirdReviewDialog();
                        break;
                }
                break;
            // Sends the address and coordinates from the last fix. showLocationReported dismisses
            // the dialog when the server replies.
            case R.id.tv_confirm:
                showLoading();
                presenter.reportLocation(taskDetail.getTaskId(), address, latitude, longitude);
                break;
            case R.id.iv_close_notice:
                noticeDialog.dismiss();
                break;
            case R.id.tv_relocate:
                // locate again
                showLoading();
                locationHelper.getLocationClient().start();
                break;
            case R.id.tv_cancel:
                // Only dismisses the dialog. The stored fix stays in place until the next one
                // arrives.
                confirmDialog.dismiss();
                break;

            // first review dialog
            case R.id.tv_first_review_0:
                // An empty input stops the request, and return skips the loader. Text made only of
                // spaces still passes, because only the length is checked. The first review sends
                // value 0 or 1 through reviewSuggestion.
                if (firstReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.reviewSuggestion(taskDetail.getTaskId(), firstReviewInput.getText().toString(), 0);
                break;
            case R.id.tv_first_review_1:
                if (firstReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.reviewSuggestion(taskDetail.getTaskId(), firstReviewInput.getText().toString(), 1);
                break;

            // second review dialog
            case R.id.tv_second_review_0:
                // The second review uses the same empty check and sends values 0 to 3 through
                // addSuggestion.
                if (secondReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.addSuggestion(taskDetail.getTaskId(), secondReviewInput.getText().toString(), 0);
                break;
            case R.id.tv_second_review_1:
                if (secondReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.addSuggestion(taskDetail.getTaskId(), secondReviewInput.getText().toString(), 1);
                break;
            case R.id.tv_second_review_2:
                if (secondReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.addSuggestion(taskDetail.getTaskId(), secondReviewInput.getText().toString(), 2);
                break;
            case R.id.tv_second_review_3:
                if (secondReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.addSuggestion(taskDetail.getTaskId(), secondReviewInput.getText().toString(), 3);
                break;

            // third review dialog
            case R.id.tv_third_review_0:
                // The third review uses the same empty check and sends values 0 to 3 through
                // updateSuggestion.
                if (thirdReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.updateSuggestion(taskDetail.getTaskId(), thirdReviewInput.getText().toString(), 0);
                break;
            case R.id.tv_third_review_1:
                if (thirdReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.updateSuggestion(taskDetail.getTaskId(), thirdReviewInput.getText().toString(), 1);
                break;
            case R.id.tv_third_review_2:
                if (thirdReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.updateSuggestion(taskDetail.getTaskId(), thirdReviewInput.getText().toString(), 2);
                break;
            case R.id.tv_third_review_3:
                if (thirdReviewInput.getText().length() == 0) {
                    showToast("请输入审核意见");
                    return;
                }
                showLoading();
                presenter.updateSuggestion(taskDetail.getTaskId(), thirdReviewInput.getText().toString(), 3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, and stops a location request still running.
        EventBus.getDefault().unregister(this);
        if (locationHelper != null) {
            locationHelper.getLocationClient().stop();
        }
    }

    @Override
    public void showClaimResult(BaseResponse res) {
        hideLoading();
        showLoading();
        presenter.loadTaskDetail(taskId);
        EventBus.getDefault().post("FRESH");
    }

    @Override
    public void showLocationReported(TaskActionResult result) {
        hideLoading();
        confirmDialog.dismiss();
        showLoading();
        presenter.loadTaskDetail(taskId);
        EventBus.getDefault().post("FRESH");
    }

    @Override
    public void showSuggestAdded(TaskActionResult result) {
        hideLoading();
        secondReviewDialog.dismiss();
        showLoading();
        presenter.loadTaskDetail(taskId);
        EventBus.getDefault().post("FRESH");
    }

    @Override
    public void showSuggestReviewed(TaskActionResult result) {
        hideLoading();
        firstReviewDialog.dismiss();
        showLoading();
        presenter.loadTaskDetail(taskId);
        EventBus.getDefault().post("FRESH");
    }

    @Override
    public void showSuggestUpdated(TaskActionResult result) {
        hideLoading();
        thirdReviewDialog.dismiss();
        showLoading();
        presenter.loadTaskDetail(taskId);
        EventBus.getDefault().post("FRESH");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        categoryAdapter.setSelectedPosition(position);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Called from the binding's page listener when the user swipes, so the highlighted tab and the
     * scroll position follow the visible page.
     */
    public void onPageSelected(int position) {
        categoryAdapter.setSelectedPosition(position);
        rvDetail.smoothScrollToPosition(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object o) {
        if (o.equals("DETAIL_FRESH")) {
            showLoading();
            presenter.loadTaskDetail(taskId);
        }
    }

    public static void start(Context context, String taskId) {
        // FLAG_ACTIVITY_NEW_TASK allows a context that is not an activity to launch this screen.
        // The extra is read back in initView.
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
