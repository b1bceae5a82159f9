/*
 * Sends a single profile field update for the stored user and reports the result back to
 * ModificationView through onSuccess or onError.
 */
package com.garveto.command.henan._activity._mine._modification;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.rx.RxSchedulers;
import com.wrq.library.util.SpUtil;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

public class ModificationPresenterImpl extends BasePresenter<ModificationView> implements ModificationPresenter {

    /**
     * text arrives already trimmed. flag picks the key, 1 for userName and 2 for email, and any
     * other flag sends only userId.
     */
    public void modify(String text, int flag) {
        // Insertion order is kept, so userId is written before the edited field in the request
        // body. With no stored id, an empty string is sent.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", SpUtil.get("USER_ID",""));
        switch (flag) {
            case 1:
                map.put("userName", text);
                break;
            case 2:
                map.put("email", text);
                break;
        }
        RmzhApplication.api()
                .updateUserInfo(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void onSuccess(BaseResponse bean) {
                        // Both callbacks only forward to the view; the view hides the loading
                        // indicator and decides what to do next.
                        view.onSuccess(bean);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onError(code,msg);
                    }
                });
    }
}
