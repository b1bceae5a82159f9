/*
 * Fetches the child channels of one parent channel and hands them to the view, together with the
 * list position of the row that was tapped. The request body is a JSON map holding parentId, sent
 * through RmzhApplication's api with the schedulers from RxSchedulers. On success the list goes to
 * ChannelView.showChannels, and that method hides the loading indicator. On failure the presenter
 * hides loading itself and shows the server's error message as a toast.
 */
package com.garveto.command.henan._activity._task._channel;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

public class ChannelPresenterImpl extends BasePresenter<ChannelView> implements ChannelPresenter {

    public void loadChannels(String parentId, final int position) {
        // LinkedHashMap keeps the keys in insertion order in the built body.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("parentId", parentId);
        RmzhApplication.api().getChannelList(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<Channel>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<Channel> response) {
                        // position passes through unchanged so the view can look up the parent
                        // row's name.
                        ChannelPresenterImpl.this.view.showChannels(response.getData(), position);
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        ChannelPresenterImpl.this.hideLoading();
                        ChannelPresenterImpl.this.showToast(errorMsg);
                    }
                });
    }
}
