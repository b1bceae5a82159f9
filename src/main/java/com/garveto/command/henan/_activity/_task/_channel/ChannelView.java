package com.garveto.command.henan._activity._task._channel;

import com.wrq.library.base.IBaseView;

import java.util.List;

public interface ChannelView extends IBaseView {
    /**
     * position is the tapped row in the caller's list, passed back unchanged.
     */
    void showChannels(List<Channel> beans, int position);
}
