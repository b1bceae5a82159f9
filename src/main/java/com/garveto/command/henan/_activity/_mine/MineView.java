/*
 * Callbacks MinePresenter invokes on the profile screen after logout and avatar upload.
 */
package com.garveto.command.henan._activity._mine;

import com.wrq.library.base.IView;
import com.wrq.library.net.response.BaseResponse;

public interface MineView extends IView {

    void onLogout(BaseResponse response);

    void onUploadFailed( int code,  String message);
    void onHeadUploaded(String path);
}
