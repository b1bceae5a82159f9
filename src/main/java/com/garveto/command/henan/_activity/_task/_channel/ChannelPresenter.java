/*
 * Presenter contract for the channel screen; it adds nothing to IPresenter bound to ChannelView.
 */
package com.garveto.command.henan._activity._task._channel;

import com.wrq.library.base.IPresenter;

interface ChannelPresenter extends IPresenter<ChannelView> {
}
