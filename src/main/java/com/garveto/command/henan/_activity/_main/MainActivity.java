/*
 * Home screen that, when a stored user ID exists, fills its header from SpUtil preferences, asks
 * the presenter for a version check and registers a push alias; with no user ID it asks the
 * presenter to log out, which ends in onLogout opening the login screen. Icon taps go through
 * onViewClicked to other screens or to a video picker, whose result returns in onActivityResult
 * and is passed to the video editor. When the presenter reports a newer version, showUpdateDialog
 * offers a system download that a DownLoadReceiver watches. The dialog field is shared with
 * onStop, which dismisses it.
 */
package com.garveto.command.henan._activity._main;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.base.BaseApplication;
import com.wrq.library.helper.picture.PictureHelper;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.log.LogUtil;
import com.wrq.library.util.FileUtil;
import com.wrq.library.util.ImageLoader;
import com.wrq.library.util.SpUtil;
import com.wrq.library.widget.RoundImageView;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._login.LoginActivity;
import com.garveto.command.henan._activity._message.MessageActivity;
import com.garveto.command.henan._activity._mine.MineActivity;
import com.garveto.command.henan._activity._monitoring.MonitoringActivity;
import com.garveto.command.henan._activity._mytask.MyTaskActivity;
import com.garveto.command.henan._activity._task.TaskActivity;
import com.garveto.command.henan._activity._video.CutVideoActivity;
import com.garveto.command.henan._utils.DownLoadReceiver;
import com.garveto.command.henan._utils.RongIMHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenterImpl> implements MainView {

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    long lastBackPressTime;
    RoundImageView ivAvatar;
    TextView tvName;
    TextView tvDes;
    ImageView ivMessage;
    RelativeLayout rlTitle;
    ImageView ivTask;
    ImageView ivMonitoring;
    ImageView ivMine;
    ImageView ivLive;
    ImageView ivVideo;
    /**
     * Set only by showUpdateDialog and cleared in onStop, so while non-null it refers to the
     * update dialog.
     */
    private AlertDialog dialog;
    /**
     * Passed to the picker as the current selection and replaced by the picker's result list in
     * onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void initPresenter() {
        presenter = new MainPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        useInitData = false;
        useRetry = true;
        useEventBus = true;
    }

    @Override
    public void initData() {
        // An empty stored USER_ID counts as not logged in: the server logout is requested and the
        // header, version check and push alias are all skipped.
        if ((SpUtil.get("USER_ID", "")).equals("")) {
            presenter.logout();
        } else {

            ImageLoader.load(SpUtil.get("HEAD_PATH", ""), ivAvatar);
            tvName.setText((SpUtil.get("USER_NAME", "")));
            // The department line is the root department, a hyphen, then the department, e.g. "A"
            // and "B" give "A-B"; with both missing it reads just "-".
            tvDes.setText(SpUtil.get("ROOT_DEPARTMENT_NAME", "") + "-" + SpUtil.get("DEPARTMENT_NAME", ""));
            //检测是否需要跟新
            presenter.checkVersion();

            // Binds this device's push alias to the stored JPUSH_ID with sequence 1; onLogout
            // deletes the alias using the same sequence.
            JPushInterface.setAlias(BaseApplication.getInstance(), 1, SpUtil.get("JPUSH_ID", ""));
            LogUtil.log("JpushId:" + SpUtil.get("JPUSH_ID", ""));

        }
    }


    /**
     * Reads this app's label from the package manager to title the download notification, and
     * falls back to the fixed text if the app's own package is not found.
     */
    public String getAppName() {
        PackageManager packageManager = this.getPackageManager();
        try {
            return packageManager.getPackageInfo(this.getPackageName(), 0).applicationInfo.loadLabel(this.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "APP下载";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves selectedMedia unchanged.
        if (resultCode == RESULT_OK) {
            //视频
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectedMedia.clear();
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used; its path is parsed as a Uri and resolved by
                // FileUtil into a file path for the editor.
                String filePath = FileUtil.getPathFromUri(this, Uri.parse(selectedMedia.get(0).getPath()));
                //跳转视频编辑
                CutVideoActivity.start(this, filePath);
                LogUtil.log("filePath:" + filePath);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the task to the background instead of finishing the
        // activity; e.g. a press at 9000 ms shows the hint, and a second at 10500 ms moves the
        // task back, while one at 11500 ms would show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the avatar and name from preferences when the activity comes back from stopped;
        // the department line is not refreshed here.
        ImageLoader.load(SpUtil.get("HEAD_PATH", ""), ivAvatar);
        tvName.setText((SpUtil.get("USER_NAME", "")));
    }

    /**
     * 当前app运行在前台时执行
     */
    @Override
    protected void onStart() {
        super.onStart();
        //重连融云
        boolean rcIsConnect = SpUtil.get("RONG_IS_CONNECT", false);
        // Reconnects only when the stored flag says not connected and the stored rcToken is
        // non-empty.
        if (!rcIsConnect && !SpUtil.get("rcToken", "").isEmpty()) {
            RongIMHelper.connect(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses and drops the update dialog when the screen stops, so it is not showing on
        // return; only a later showUpdateDialog call shows one again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }


    /**
     * Click handler for the seven header and menu icons; most cases start another screen, the live
     * icon fires an implicit intent by action string, and the video icon opens the picker whose
     * result comes back through onActivityResult.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                MineActivity.start(this);
                break;
            case R.id.iv_message:
                MessageActivity.start(this);
                break;
            case R.id.iv_task:
                TaskActivity.start(this);
                break;

            case R.id.iv_monitoring:
                MonitoringActivity.start(this);
                break;
            case R.id.iv_mine:
                MyTaskActivity.start(this);
                break;
            case R.id.iv_live:
                Intent intent = new Intent("com.example.activitytest.ACTION_START");
                startActivity(intent);  // 启动Activity
                break;
            case R.id.iv_video:
                PictureHelper.selectVideo(this, selectedMedia);
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void onLogout(BaseResponse bean) {
        JPushInterface.deleteAlias(BaseApplication.getInstance(), 1);
        LoginActivity.launch(this);
        BaseApplication.getInstance().finishActivity(this);
    }

    @Override
    public void showUpdateDialog(final AppVersion appVersion) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检测到新版本~");
        builder.setMessage(appVersion.getDescription());
        // Not cancelable, so only the two buttons close it; the negative button has no listener
        // and only dismisses.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不更新", null);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast("开始下载~");
                showLoading();

                //获取下载管理者对象
                DownloadManager downloadManager = (DownloadManager) MainActivity.this.getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appVersion.getAndroidDownloadUrl()));
                // Saves into the public Downloads folder as "-" plus the Android version plus
                // ".apk", e.g. version "39" gives "-39.apk".
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "-" + appVersion.getAndroidVersion() + ".apk");
                request.setTitle(getAppName());
                // The id returned by enqueue is handed to DownLoadReceiver along with the manager,
                // and the receiver is registered for download-complete broadcasts so it can match
                // this download.
                long downLoadId = downloadManager.enqueue(request);
                DownLoadReceiver downLoadReceiver = new DownLoadReceiver(MainActivity.this, downloadManager, downLoadId);
                registerReceiver(downLoadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        });
        dialog = builder.create();
        dialog.show();
    }
}
