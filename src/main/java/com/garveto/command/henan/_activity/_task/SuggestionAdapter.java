/*
 * Binds each task review suggestion to one item_task_suggestion row. The row shows the reviewer's
 * name and avatar, the creation time, the review text, and the status change written as "from 至
 * to".
 */
package com.garveto.command.henan._activity._task;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ksyun.media.streamer.demo.R;
import com.wrq.library.util.ImageLoader;
import com.garveto.command.henan._activity._task._detail.TaskDetail;

public class SuggestionAdapter extends BaseQuickAdapter<TaskDetail.TaskSuggest, BaseViewHolder> {
    public SuggestionAdapter() {
        super(R.layout.item_task_suggestion);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetail.TaskSuggest item) {
        // The name and avatar are set only when user info is present. Time, content and status are
        // set for every item.
        if (item.getUserInfo() != null) {
            helper.setText(R.id.tv_name,item.getUserInfo().getUserName());
        }
        helper.setText(R.id.tv_time,item.getCreateTime());
        helper.setText(R.id.tv_content,"审核意见：" + item.getSuggest());
        helper.setText(R.id.tv_change,"审核状态：" + item.getFrom() +" 至 " + item.getTo());
        if(item.getUserInfo() != null) {
            ImageLoader.load(item.getUserInfo().getHeadPath(),helper.getView(R.id.iv_icon));
        }
    }
}
