/*
 * Callbacks the presenter calls on the main screen: one when logout succeeds, and one that offers
 * an update for a given version.
 */
package com.garveto.command.henan._activity._main;

import com.wrq.library.base.IView;
import com.wrq.library.net.response.BaseResponse;

interface MainView extends IView {
    void onLogout(BaseResponse bean);

    void showUpdateDialog(AppVersion appVersion);
}
