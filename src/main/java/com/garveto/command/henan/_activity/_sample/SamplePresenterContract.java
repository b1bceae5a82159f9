package com.garveto.command.henan._activity._sample;

import com.wrq.library.base.IPresenter;

/**
 * @desc Presenter定义
 */
interface SamplePresenterContract extends IPresenter<SampleView> {

}
