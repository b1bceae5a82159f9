/*
 * Loads a contact list from the network and hands it to the view. The three arguments go into a
 * JSON body sent through RmzhApplication's api with the schedulers from RxSchedulers. On success
 * the list goes to ContactView.showContacts, and that method hides the loading indicator. On
 * failure the presenter hides loading itself and shows the server's error message as a toast.
 */
package com.garveto.command.henan._activity._task._contact;

import com.wrq.library.base.BasePresenter;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;

import java.util.LinkedHashMap;

public class ContactPresenterImpl extends BasePresenter<ContactView> implements ContactPresenter {

    public void loadContacts(String departmentId, String groupId, String type) {
        // LinkedHashMap keeps departmentId, groupId and type in that order in the body. A null
        // departmentId is stored as a null value rather than left out of the map.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("departmentId", departmentId);
        map.put("groupId", groupId);
        map.put("type", type);
        RmzhApplication.api().getContactList(JsonRequestBody.buildRequestBody(map))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<ContactItem>>(context) {
                    @Override
                    protected void onSuccess(ListResponse<ContactItem> response) {
                        // The data list is passed as is; the view merges, sorts and shows it.
                        ContactPresenterImpl.this.view.showContacts(response.getData());
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        ContactPresenterImpl.this.hideLoading();
                        ContactPresenterImpl.this.showToast(errorMsg);
                    }
                });
    }
}
