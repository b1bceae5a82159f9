/*
 * Profile screen that registers for edit events and fills the name, phone, email, organisation and
 * department rows from preferences. Row taps open the image picker, the name or email editor, the
 * about page, a web page or the logout request. A picked image goes to MinePresenter, which calls
 * back onHeadUploaded or onUploadFailed, and edited text returns as an EventBus ModificationEvent.
 * selectedMedia is shared between the picker result and those upload callbacks.
 */
package com.garveto.command.henan._activity._mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.base.BaseApplication;
import com.wrq.library.helper.picture.PictureSelectHelper;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.util.ImageLoader;
import com.wrq.library.util.SpUtil;
import com.wrq.library.widget.RoundImageView;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._login.LoginActivity;
import com.garveto.command.henan._activity._mine._about.AboutActivity;
import com.garveto.command.henan._activity._mine._modification.ModificationActivity;
import com.garveto.command.henan._activity._mine._modification.ModificationEvent;
import com.garveto.command.henan._activity._web.WebActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity<MinePresenter> implements MineView {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    /**
     * View fields are assigned by MineActivity_ViewBinding and nulled by its unbind.
     */
    RoundImageView ivAvater;
    TextView tvName;
    TextView tvTel;
    TextView tvMail;
    TextView tvOrganization;
    TextView tvDepartment;
    RelativeLayout rlAvater;
    RelativeLayout rlName;
    RelativeLayout rlEmail;
    RelativeLayout rlTel;
    RelativeLayout rlAbout;
    RelativeLayout rlExit;

    /**
     * Holds the picker's latest result; the upload callbacks read its first entry, so it must stay
     * unchanged until one of them runs.
     */
    List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void initPresenter() {
        presenter = new MinePresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The guard avoids EventBus's error on registering the same subscriber twice if initView
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitleText("个人资料");

        // Each value falls back to an empty string when its preference key is unset.
        ImageLoader.loadImage(SpUtil.getString("HEAD_PATH", ""), ivAvater);
        tvName.setText(SpUtil.getString("USER_NAME", ""));
        tvTel.setText(SpUtil.getString("TEL_PHONE", ""));
        tvMail.setText(SpUtil.getString("EMAIL", ""));
        tvOrganization.setText(SpUtil.getString("ROOT_DEPARTMENT_NAME", ""));
        tvDepartment.setText(SpUtil.getString("DEPARTMENT_NAME", ""));
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    selectedMedia.clear();

                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // The loading indicator stays until onHeadUploaded or onUploadFailed hides it;
                    // only the first picked item is uploaded.
                    showLoading();
                    presenter.uploadAvatar(selectedMedia.get(0));
                }
                break;
        }
    }

    /**
     * Single click handler wired to every clickable row by MineActivity_ViewBinding, dispatched on
     * the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avater:
                PictureSelectHelper.select(this);
                break;
            case R.id.rl_name:
                // Mode 1 marks a name edit and mode 2 an email edit; receiveMessage uses the same
                // codes, and the current text is passed as the starting value.
                ModificationActivity.start(this, 1, tvName.getText().toString());
                break;
            case R.id.rl_email:
                ModificationActivity.start(this, 2, tvMail.getText().toString());
                break;
            case R.id.rl_about:
                AboutActivity.start(MineActivity.this);
                break;
            case R.id.rl_exit:
                // The exit row posts the logout request. Its success leads to onLogout.
                presenter.logout();
                break;
            case R.id.web:
                WebActivity.start(this, "http://app.example:88/apk/agreement.html");
                break;
        }
    }

    /**
     * Runs on the main thread so views can be updated; mode 1 updates the name, and any other mode
     * updates the email.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(ModificationEvent event) {
        if (event.getMode() == 1){
            tvName.setText(event.getText());
        } else {
            tvMail.setText(event.getText());
        }
    }

    /**
     * Opens login and then finishes this activity through the application's activity tracking.
     */
    @Override
    public void onLogout(BaseResponse response) {
        LoginActivity.launch(this);
        BaseApplication.getInstance().finishActivity(this);
    }

    /**
     * Shows the picked local file, stores the returned server path, then refreshes the IM user
     * cache with the stored id, name and that new path.
     */
    @Override
    public void onHeadUploaded(String path) {
        hideLoading();
        ImageLoader.loadLocalImage(selectedMedia.get(0).getPath(), ivAvater);
        SpUtil.putString("HEAD_PATH", path);

        RongIM.getInstance().refreshUserInfoCache(new UserInfo(
                SpUtil.getString("USER_ID", ""),
                SpUtil.getString("USER_NAME", ""),
                Uri.parse(SpUtil.getString("HEAD_PATH", ""))
        ));
    }

    /**
     * Hides loading, shows the server message, and redraws the avatar from the picked local file.
     */
    @Override
    public void onUploadFailed( int code,  String message) {
        hideLoading();
        showToast(message);

        ImageLoader.loadLocalImage(selectedMedia.get(0).getPath(), ivAvater);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
