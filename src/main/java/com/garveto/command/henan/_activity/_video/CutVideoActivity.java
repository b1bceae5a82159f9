package com.garveto.command.henan._activity._video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;

/**
 * Shows a picked video's duration and the range that is kept (the whole video), then hands the
 * path on to PublishVideoActivity.
 */
public class CutVideoActivity extends BaseActivity {

    TextView tvDuration;
    TextView tvRange;
    private String path;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, CutVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cut_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("视频剪辑");
        path = getIntent().getStringExtra("path");
        long duration = readDuration(path);
        tvDuration.setText(formatTime(duration));
        tvRange.setText(formatTime(0) + " - " + formatTime(duration));
    }

    @Override
    public void initData() {
    }

    /**
     * The video's length in milliseconds, 0 when the file cannot be read.
     */
    private long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public void onClick(View view) {
        PublishVideoActivity.launch(this, path);
    }
}
