/*
 * Presenter for the profile screen: uploadAvatar hands a picked image to FileUploadUtils, and
 * logout posts an empty JSON body to the logout endpoint. Both report back through the attached
 * MineView, so a view must still be attached when the response arrives.
 */
package com.garveto.command.henan._activity._mine;

import com.luck.picture.lib.entity.LocalMedia;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._utils.FileUploadUtils;

import java.util.LinkedHashMap;

public class MinePresenter extends BasePresenter<MineView> implements MineContract{

    public void uploadAvatar(LocalMedia media) {
        FileUploadUtils.uploadImage(media, new BaseObserver<BaseResponse<String>>(context) {
            @Override
            protected void onSuccess(BaseResponse<String> result) {
                // The response data is passed on as the avatar path that the view stores.
                MinePresenter.this.view.onHeadUploaded(result.getData());
            }

            @Override
            protected void onFailure(int code, String message) {
                MinePresenter.this.view.onUploadFailed(code, message);
            }
        });
    }

    public void logout() {
        // The logout request carries no parameters; the empty map still becomes a JSON body.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        RmzhApplication.api()
                .logout(JsonRequestBody.buildRequestBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void onFailure(int code, String message) {
                        MinePresenter.this.hideLoading();
                        MinePresenter.this.showToast(message);
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // The view is told first, which launches login and finishes the activity,
                        // and only then is loading hidden.
                        MinePresenter.this.view.onLogout(response);
                        MinePresenter.this.hideLoading();
                    }
                });
    }
}
