/*
 * Renders each Channel as a row with its name and a checkbox that mirrors the channel's select
 * flag.
 */
package com.garveto.command.henan._activity._task._channel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imlib.R;

public class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {
    public ChannelAdapter() {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, Channel item) {
        // Makes taps on cb reach the activity's onItemChildClick listener.
        helper.addOnClickListener(R.id.cb);
        helper.setText(R.id.name, item.getName());
        helper.setChecked(R.id.cb, item.isSelect());
    }
}
