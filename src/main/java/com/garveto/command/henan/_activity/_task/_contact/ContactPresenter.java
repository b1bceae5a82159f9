/*
 * Presenter contract for the contact screen; it adds nothing to IPresenter bound to ContactView.
 */
package com.garveto.command.henan._activity._task._contact;

import com.wrq.library.base.IPresenter;

interface ContactPresenter extends IPresenter<ContactView> {
}
