/*
 * View contract that receives child channels together with the position of the tapped parent row.
 */
package com.garveto.command.henan._activity._task._channel;

import com.wrq.library.base.IView;

import java.util.List;

public interface ChannelView extends IView {
    void showChannels(List<Channel> beans, int position);
}
