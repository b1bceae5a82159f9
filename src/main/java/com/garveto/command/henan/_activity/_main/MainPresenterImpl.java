/*
 * Makes the main screen's two server calls through RmzhApplication.api(): a version check and a
 * logout, each sending a JSON body built from a map, run under RxSchedulers and reporting back to
 * the MainView. The view and context used in the observers come from BasePresenter.
 */
package com.garveto.command.henan._activity._main;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.json.JsonUtil;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.wrq.library.log.LogUtil;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {
    public void checkVersion() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The request names the app by a fixed package key; the LinkedHashMap keeps keys in
        // insertion order in the JSON.
        map.put("appPackage", "rmzh");
        LogUtil.log(JsonUtil.toJson2(map));
        RmzhApplication.api()
                .getAppVersion(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<AppVersion>>(context) {
                    @Override
                    protected void onSuccess(BaseResponse<AppVersion> versionBean) {
                        LogUtil.writeLog("versionBean", JsonUtil.toJson2(versionBean));
                        // An update is offered only when the server's Android version, parsed as
                        // an integer, is above 38: "39" shows the dialog and "38" does nothing.
                        // The value must be a plain integer string for parseInt.
                        if (Integer.parseInt(versionBean.getData().getAndroidVersion()) > 38) {
                            MainPresenterImpl.this.view.showUpdateDialog(versionBean.getData());
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // A failed check only shows the message; no dialog appears.
                        MainPresenterImpl.this.showToast(msg);
                    }
                });
    }

    public void logout() {
        // Logout sends an empty JSON map as its body.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        RmzhApplication.api()
                .logout(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // On failure the user stays on this screen with a toast; onLogout, which
                        // goes to the login screen, runs only on success.
                        MainPresenterImpl.this.hideLoading();
                        MainPresenterImpl.this.showToast(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse bean) {
                        MainPresenterImpl.this.view.onLogout(bean);
                        MainPresenterImpl.this.hideLoading();
                    }
                });
    }


}
