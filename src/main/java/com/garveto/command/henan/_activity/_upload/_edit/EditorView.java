/*
 * Callback the editor presenter calls once a manuscript save succeeds.
 */
package com.garveto.command.henan._activity._upload._edit;

import com.wrq.library.base.IView;
import com.wrq.library.net.response.BaseResponse;

public interface EditorView extends IView {

    void onSaveSuccess(BaseResponse resp);
}
