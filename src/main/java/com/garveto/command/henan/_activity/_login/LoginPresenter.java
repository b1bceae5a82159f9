package com.garveto.command.henan._activity._login;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Signs in with the phone number and password. A failure ends loading and shows the
     * server's message.
     */
    public void login(String telPhone, String password) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("telPhone", telPhone);
        map.put("password", password);
        RmzhApplication.api().login(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>(context) {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfo> response) {
                        view.onLoginSuccess(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                });
    }
}
