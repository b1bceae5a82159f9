package com.garveto.command.henan._activity._message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._contact.ContactActivity;

/**
 * Message screen. The title bar's right button picks a friend (ContactActivity mode 2), which
 * then opens a private chat.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    TextView tvRight;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("消息");
        tvRight.setText("发起聊天");
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        ContactActivity.start(this, 2);
    }
}
