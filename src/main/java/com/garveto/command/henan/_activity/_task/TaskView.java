/*
 * Callbacks the presenter uses to report a submit failure, a submit result, and the members of a
 * chosen department.
 */
package com.garveto.command.henan._activity._task;

import com.wrq.library.base.IView;
import com.wrq.library.net.response.BaseResponse;
import com.garveto.command.henan._activity._task._contact.ContactItem;

import java.util.List;

public interface TaskView extends IView {

    void showFailure(int code, String msg);

    void showSubmitResult(BaseResponse response);

    void showCheckedContacts(List<ContactItem> contacts);
}
