package com.garveto.command.henan._activity._main;

import com.wrq.library.base.IBaseView;
import com.wrq.library.http.bean.BaseBean;

interface MainView extends IBaseView {
    void onLogout(BaseBean bean);

    void showUpdateDialog(AppVersion appVersion);
}
