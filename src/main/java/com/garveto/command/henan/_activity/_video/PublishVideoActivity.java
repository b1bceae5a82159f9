/*
 * Plays a recorded clip full-screen in a looping JzvdStd player with its progress bar and controls
 * hidden, then closes when the finish button is tapped. The clip path comes from the Intent built
 * by launch and is read in initData. The companion binding class fills jzvdStd and cbSave and
 * calls onClick, so these fields are null until binding has run. onPause releases the player, and
 * onBackPressed lets the player handle back before the activity does.
 */
package com.garveto.command.henan._activity._video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.wrq.library.base.BaseActivity;
import com.wrq.library.log.LogUtil;
import com.wrq.library.base.BaseApplication;
import com.garveto.command.henan.R;

public class PublishVideoActivity extends BaseActivity {

    JzvdStd jzvdStd;
    CheckBox cbSave;
    private String videoPath;

    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        // The key "videoPath" must match the one read in initData.
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Taps on views with other ids are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_finish) {
            saveToAlbum();
            finish();
        }
    }

    private void saveToAlbum() {
        // With the box unchecked nothing is broadcast and no toast shows, but the current activity
        // is still finished below.
        if (cbSave.isChecked()) {
            // let the media scanner pick up the file so it shows in the gallery
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
            showToast("已保存，请到相册查看~");
        }
        // Asks the application to finish whatever activity it reports as current, whether or not
        // the box is checked.
        BaseApplication.getInstance().finishActivity(BaseApplication.getInstance().currentActivity());
    }


    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view is set, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees every Jzvd player when the screen leaves the foreground, so playback
        // does not continue in the background.
        Jzvd.releaseAllVideos();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Turns off the base class's status bar handling so the full-screen flags set in onCreate
        // are not undone.
        statusBarEnabled = false;
        videoPath = getIntent().getStringExtra("videoPath");
        LogUtil.writeLog(TAG, videoPath);
        // The empty second argument leaves the player title blank.
        jzvdStd.setUp(videoPath, "");
        jzvdStd.bottomProgressBar.setVisibility(View.GONE);
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
        jzvdStd.bottomContainer.setVisibility(View.GONE);
        // Looping is set on the data source that setUp just created, so the clip restarts after
        // each end once startVideo begins.
        jzvdStd.jzDataSource.looping=true;
        jzvdStd.startVideo();
    }
}
