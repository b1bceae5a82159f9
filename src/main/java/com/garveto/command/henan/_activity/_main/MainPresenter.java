package com.garveto.command.henan._activity._main;

import com.wrq.library.base.IBasePresenter;

interface MainPresenter extends IBasePresenter<MainView> {

}
