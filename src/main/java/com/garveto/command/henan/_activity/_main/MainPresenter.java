/*
 * Presenter contract for the main screen; it adds nothing to IPresenter typed to MainView.
 */
package com.garveto.command.henan._activity._main;

import com.wrq.library.base.IPresenter;

interface MainPresenter extends IPresenter<MainView> {

}
