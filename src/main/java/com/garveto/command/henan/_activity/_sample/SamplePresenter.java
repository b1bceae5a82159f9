package com.garveto.command.henan._activity._sample;

import com.wrq.library.base.BasePresenter;

/**
 * @desc Presenter实现
 */
class SamplePresenter extends BasePresenter<SampleView> implements SamplePresenterContract {

}
