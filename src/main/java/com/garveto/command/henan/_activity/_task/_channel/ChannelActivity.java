/*
 * Lets the user pick a channel from a list passed in through the Intent, and open a channel's
 * children in a new instance of this same screen. start packs the list and a title as extras, and
 * initView reads them back and builds the list. Tapping a row's checkbox makes that row the only
 * one selected, while tapping the row itself asks the presenter for its children; showChannels
 * opens a new screen when that result is non-empty. The confirm button posts a ChannelSelection of
 * type 2 with the checked channels on EventBus, then closes the screen.
 */
package com.garveto.command.henan._activity._task._channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.base.BaseApplication;
import com.garveto.command.henan.R;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity<ChannelPresenterImpl> implements ChannelView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter
        .OnItemClickListener, View.OnClickListener {

    /**
     * Replaced in initView by the list from the Intent. Selection flags live on its Channel
     * objects, and the adapter displays those objects.
     */
    List<Channel> channelItems = new ArrayList<>();

    ChannelAdapter adapter;

    RecyclerView recyclerView;

    TextView tvRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public void createPresenter() {
        presenter = new ChannelPresenterImpl();
    }

    /**
     * The list is cast to Serializable, so a list type that does not implement it throws
     * ClassCastException here. The name is stored as "title" and becomes the next screen's title.
     */
    public static void start(Context context, List<Channel> channels, String currentName) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("title", currentName);
        intent.putExtra("beanList", (Serializable) channels);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Needs initView to have run first: adapter stays null until initRecyclerView creates it,
        // and channelItems is only filled there.
        adapter.setNewData(channelItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Collects every channel whose flag is set. The list may be empty, and it is still
                // posted.
                List<Channel> selected = new ArrayList<>();
                for (Channel item : channelItems) {
                    if (item.isSelect()) {
                        selected.add(item);
                    }
                }

                ChannelSelection event = new ChannelSelection();
                // Type 2 marks a channel pick. ContactActivity uses 0 and 1 for the same event
                // class.
                event.setType(2);
                event.setSelected(selected);
                EventBus.getDefault().post(event);

                // Closes through BaseApplication by the class's simple name instead of calling
                // finish().
                BaseApplication.getInstance().finishActivity(ChannelActivity.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cb:
                // Clears every flag before setting the tapped one, so the checkbox acts as a
                // single choice. The full redraw removes the old check from the screen.
                for (Channel bean : channelItems) {
                    bean.setSelect(false);
                }

                this.adapter.getItem(position).setSelect(true);
                this.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends the row's id as the parent. The position is passed along so showChannels can title
        // the next screen with this row's name.
        presenter.loadChannels(this.adapter.getItem(position).getId(), position);
    }

    private void initRecyclerView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);
        //初始化适配器
        adapter = new ChannelAdapter();
        recyclerView.setAdapter(adapter);
        // Row clicks drill down and checkbox clicks select; ChannelAdapter registers cb as a
        // clickable child view.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvRight.setText("确定");
        tvRight.setOnClickListener(this);
        // Unchecked cast of the extra written by start. It replaces the empty list the field
        // starts with.
        channelItems = (List<Channel>) getIntent().getSerializableExtra("beanList");
        setTitleText(getIntent().getStringExtra("title"));
        initRecyclerView();
    }

    @Override
    public void showChannels(List<Channel> beans, int position) {
        hideLoading();
        // An empty result only shows a "no sub-departments" toast and stays on this screen.
        if (beans.size() == 0) {
            showToast("暂无下级部门~");
        } else {
            // Checks are cleared before the child screen opens, so returning here shows nothing
            // selected.
            for (Channel channel : channelItems) {
                channel.setSelect(false);
            }
            adapter.notifyDataSetChanged();
            // position must still index channelItems as it did when the row was tapped.
            start(this, beans, this.channelItems.get(position).getName());
        }
    }
}
