package com.garveto.command.henan._activity._login;

import com.wrq.library.base.IView;

public interface LoginView extends IView {

    /**
     * Called with the signed-in user once the server accepts the phone and password.
     */
    void onLoginSuccess(UserInfo userInfo);
}
