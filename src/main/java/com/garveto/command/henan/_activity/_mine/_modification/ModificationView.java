/*
 * Callbacks for the outcome of a profile update: the response on success, or a code and message on
 * failure.
 */
package com.garveto.command.henan._activity._mine._modification;

import com.wrq.library.base.IView;
import com.wrq.library.net.response.BaseResponse;

public interface ModificationView extends IView {
    void onSuccess(BaseResponse bean);
    void onError(int code, String msg);
}
