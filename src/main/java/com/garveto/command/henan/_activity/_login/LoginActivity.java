package com.garveto.command.henan._activity._login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wrq.library.base.BaseActivity;
import com.wrq.library.util.SpUtil;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._utils.RongIMHelper;

/**
 * Sign-in screen. On success the user's values are stored under the keys the other screens read,
 * the IM connects and the main screen opens.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {

    EditText etPhone;
    EditText etPassword;
    Button btnLogin;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        presenter = new LoginPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
    }

    /**
     * Opened at a start without a session or by a sign-out: the keys that a sign-in stores are cleared,
     * so the next start leads here again.
     */
    @Override
    public void initData() {
        for (String key : new String[]{"USER_ID", "USER_NAME", "HEAD_PATH", "TEL_PHONE", "EMAIL", "DEPARTMENT_ID",
                "DEPARTMENT_NAME", "ROOT_DEPARTMENT_ID", "ROOT_DEPARTMENT_NAME", "ORGANIZATION_ID", "JPUSH_ID", "rcToken"}) {
            SpUtil.put(key, null);
        }
    }

    @Override
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (phone.length() == 0) {
            showToast("请输入手机号");
            return;
        }
        if (password.length() == 0) {
            showToast("请输入密码");
            return;
        }
        showLoading();
        presenter.login(phone, password);
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        hideLoading();
        SpUtil.put("USER_ID", user.getUserId());
        SpUtil.put("USER_NAME", user.getUserName());
        SpUtil.put("HEAD_PATH", user.getHeadPath());
        SpUtil.put("TEL_PHONE", user.getTelPhone());
        SpUtil.put("EMAIL", user.getEmail());
        SpUtil.put("DEPARTMENT_ID", user.getDepartmentId());
        SpUtil.put("DEPARTMENT_NAME", user.getDepartmentName());
        SpUtil.put("ROOT_DEPARTMENT_ID", user.getRootDepartmentId());
        SpUtil.put("ROOT_DEPARTMENT_NAME", user.getRootDepartmentName());
        SpUtil.put("ORGANIZATION_ID", user.getOrganizationId());
        SpUtil.put("JPUSH_ID", user.getJpushId());
        SpUtil.put("rcToken", user.getRcToken());
        RongIMHelper.connect(this);
        MainActivity.start(this);
        finish();
    }
}
