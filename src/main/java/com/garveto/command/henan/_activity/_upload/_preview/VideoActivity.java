/*
 * Plays one video full screen, either a freshly produced output file or a previously chosen
 * UploadFile. start puts only the "bean" extra, so when launched through it "type" falls back to
 * -1, and the bean's path and name drive playback. Type 1 instead plays the "outputPath" extra
 * under a fixed preview title. Playback begins at the end of initData, and pausing, destroying or
 * pressing the player's back button each release all GSY players.
 */
package com.garveto.command.henan._activity._upload._preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._upload.UploadFile;

public class VideoActivity extends BaseActivity {
    public static void start(Context context, UploadFile uploadFile) {
        Intent starter = new Intent(context, VideoActivity.class);
        starter.putExtra("bean", uploadFile);
        context.startActivity(starter);
    }

    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_upload_preview_video;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hideTitleBar = true;
        fullScreen = true;
        int type = getIntent().getIntExtra("type", -1);
        UploadFile bean = (UploadFile) getIntent().getSerializableExtra("bean");
        String outputPath = getIntent().getStringExtra("outputPath");


        if (type == 1) {
            videoPlayer.setUp(outputPath, true, "预览视频");
        } else {
            videoPlayer.setUp(bean.getFilePath(), true, bean.getFileName());
        }

        videoPlayer.getFullscreenButton().setVisibility(View.GONE);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the players right after finishing rather than leaving that to onPause
                // or onDestroy.
                finish();
                GSYVideoManager.releaseAllVideos();
            }
        });

        videoPlayer.startPlayLogic();
    }

    @Override
    public void initListener() {
    }

}
