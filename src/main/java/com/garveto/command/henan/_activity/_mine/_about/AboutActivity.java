/*
 * Shows an about screen with the app's version name, prefixed with "V", and the app's launcher
 * icon taken from the package manager. AboutActivity_ViewBinding fills the two view fields before
 * initView reads them. There is no presenter and no data to load.
 */
package com.garveto.command.henan._activity._mine._about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.util.AppUtils;
import com.wrq.library.util.ImageLoader;

public class AboutActivity extends BaseActivity {
    TextView tvVersion;
    ImageView ivLogo;

    /**
     * Needs no extras; the screen reads everything from the installed package.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("关于我们");
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        // getPackageInfo throws NameNotFoundException if the package is not found; then the logo
        // keeps its layout image and only the stack trace is printed.
        try {
            Drawable icon = getPackageManager().getPackageInfo(getPackageName(), 0)
                    .applicationInfo.loadIcon(getPackageManager());
            ImageLoader.load(icon,ivLogo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {

    }
}
