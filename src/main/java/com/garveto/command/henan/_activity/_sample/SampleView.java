package com.garveto.command.henan._activity._sample;

import com.wrq.library.base.IView;

/**
 * @desc Activity定义
 */
interface SampleView extends IView {

}
