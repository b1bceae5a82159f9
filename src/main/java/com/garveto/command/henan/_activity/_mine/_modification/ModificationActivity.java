/*
 * Lets the user edit either the user name (flag 1) or the email (flag 2) in one text field. Save
 * trims the text and passes it with the flag to ModificationPresenterImpl, which sends the update.
 * On success the screen closes, posts a ModificationEvent on the default EventBus and stores the
 * new value under USER_NAME or EMAIL. On error it shows the message and stays open.
 */
package com.garveto.command.henan._activity._mine._modification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class ModificationActivity extends BaseActivity<ModificationPresenterImpl> implements ModificationView {
    EditText etModify;
    ImageView ivDelete;
    TextView tvSave;
    /**
     * 1 edits the user name and 2 the email; it is -1 when the screen is started without the
     * extra.
     */
    int flag;
    String text;

    public static void start(Context context, int flag, String text) {
        Intent intent = new Intent(context, ModificationActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        presenter = new ModificationPresenterImpl();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flag = getIntent().getIntExtra("flag", -1);
        text = getIntent().getStringExtra("text");
        // A flag other than 1 or 2 leaves the title unset, but the field is still filled.
        switch (flag) {
            case 1:
                setTitleText("修改用户名");
                break;
            case 2:
                setTitleText("修改邮箱");
                break;
        }
        etModify.setText(text);
        // Puts the cursor after the last character of the prefilled text.
        etModify.setSelection(text.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifiication;
    }

    @Override
    public void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the field sends nothing; only Save starts a request.
                etModify.setText("");
                break;
            case R.id.tv_save:
                // The loading indicator appears once the request is started, and both onSuccess
                // and onError hide it.
                presenter.modify(etModify.getText().toString().trim(), flag);
                showLoading();
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse bean) {
        hideLoading();
        // The views are still readable after finish(). The event and storage use the field's
        // current text, trimmed like the value sent.
        finish();
        ModificationEvent modificationEvent = new ModificationEvent();
        modificationEvent.setMode(flag);
        modificationEvent.setText(etModify.getText().toString().trim());
        EventBus.getDefault().post(modificationEvent);
        // Only flags 1 and 2 are stored locally, while the event above is posted for any flag.
        if (flag == 1) {
            SpUtil.put("USER_NAME",etModify.getText().toString().trim());
        }else if (flag == 2) {
            SpUtil.put("EMAIL",etModify.getText().toString().trim());
        }
    }

    @Override
    public void onError(int code, String msg) {
        hideLoading();
        showToast(msg);
    }
}
