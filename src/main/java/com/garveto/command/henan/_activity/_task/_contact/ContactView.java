/*
 * View contract that receives the loaded contact list.
 */
package com.garveto.command.henan._activity._task._contact;

import com.wrq.library.base.IView;

import java.util.List;

public interface ContactView extends IView {
    void showContacts(List<ContactItem> list);
}
