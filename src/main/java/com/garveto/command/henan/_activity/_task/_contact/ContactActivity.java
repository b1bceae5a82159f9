/*
 * Picks contacts from a server list in one of three modes, set by the "flag" extra: 0 picks a
 * single reporter, 1 picks several collaborators, and 2 picks one friend to chat with. initView
 * reads the mode and wires the views, then initData asks the presenter for the organization's
 * contacts. showContacts sorts them into contacts and a filtered copy that ContactAdapter
 * displays. Typing filters the list by name, and the side bar jumps to the first row for a letter.
 * The confirm button either posts a ChannelSelection on EventBus or, in mode 2, opens a RongIM
 * private chat.
 */
package com.garveto.command.henan._activity._task._contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.util.SpUtil;
import com.wrq.library.log.LogUtil;
import com.wrq.library.json.JsonUtil;
import com.garveto.command.henan._activity._task._channel.ChannelSelection;
import com.garveto.command.henan._widget._sidebar.SideBar;
import com.garveto.command.henan._widget._sidebar.SideBarListener;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactActivity extends BaseActivity<ContactPresenterImpl> implements ContactView, TextWatcher,
        BaseQuickAdapter.OnItemChildClickListener, SideBarListener, View.OnClickListener {

    /**
     * Full sorted list. Selection flags live on its items, so they survive filtering.
     */
    List<ContactItem> contacts = new ArrayList<>();
    /**
     * The list handed to the adapter; afterTextChanged rebuilds it in place from contacts.
     */
    List<ContactItem> filtered = new ArrayList<>();
    ContactAdapter adapter;

    SideBar sidebar;

    RecyclerView recyclerView;

    TextView tvRight;

    EditText etSearch;

    ImageView ivDelete;

    /**
     * Only the values 0, 1 and 2 are handled by the branches in this class.
     */
    int mode;

    @Override
    public int getLayoutId() {
        return R.layout._activity_contact;
    }

    /**
     * flag becomes mode in initView.
     */
    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    public void createPresenter() {
        presenter = new ContactPresenterImpl();
    }

    @Override
    public void initData() {
        // All three modes send the same request: no department, the stored ORGANIZATION_ID as the
        // group, and type "1".
        if (mode == 0) {
            presenter.loadContacts(null, SpUtil.get("ORGANIZATION_ID", ""),"1");
        } else if (mode == 1) {
            presenter.loadContacts(null, SpUtil.get("ORGANIZATION_ID", ""),"1");
        }else if (mode == 2) {
            presenter.loadContacts(null, SpUtil.get("ORGANIZATION_ID", ""),"1");
        }
        showLoading();
    }

    @Override
    public void onStrSelect(int index, String letter) {
        // Scans filtered, which holds the rows on screen, and scrolls to the first row whose
        // letter matches, ignoring case. A letter with no rows leaves the list where it is.
        for (int i = 0; i < filtered.size(); i++) {
            if (letter.equalsIgnoreCase(filtered.get(i).getFirstLetter())) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.tv_right:
                List<ContactItem> selected = new ArrayList<>();
                // Reads from contacts, not filtered, so items checked before a search narrowed the
                // list are still included.
                for (ContactItem item : contacts) {
                    if (item.isSelect()) {
                        selected.add(item);
                    }
                }

                ChannelSelection event = new ChannelSelection();
                // In each mode, an empty pick shows a toast and keeps the screen open.
                if (mode == 0) {
                    if (selected.size() == 0) {
                        showToast("请选择记者");
                        return;
                    }
                    event.setType(0);
                } else if (mode == 1) {
                    if (selected.size() == 0) {
                        showToast("请选择协同人员");
                        return;
                    }
                    event.setType(1);
                    // Saves the picks so that showContacts in mode 1 can restore them the next
                    // time.
                    SpUtil.put("JOIN_LIST", selected);
                } else if (mode == 2) {
                    if (selected.size() == 0) {
                        showToast("请选择好友");
                        return;
                    }
                    // Mode 2 is single choice, so the first checked item is the friend. Picking
                    // the stored USER_ID is refused; otherwise the chat opens and the activity
                    // finishes without posting an event.
                    ContactItem item = selected.get(0);
                    if (item.getUserId().equals(SpUtil.get("USER_ID", ""))) {
                        showToast("不能和自己聊天噢！");
                        return;
                    }
                    RongIM.getInstance().startPrivateChat(this,item.getUserId(),item.getUserName());
                    finish();
                    return;
                }
                event.setContacts(selected);
                LogUtil.log(JsonUtil.toJson2(selected));
                EventBus.getDefault().post(event);

                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cb:
                // Modes 0 and 2 clear every flag and check only the tapped row, while mode 1
                // toggles the tapped row. The full redraw keeps every checkbox in step with the
                // flags.
                if (mode == 0) {
                    for (ContactItem item : contacts) {
                        item.setSelect(false);
                    }
                    this.adapter.getItem(position).setSelect(true);
                } else if (mode == 1) {
                    this.adapter.getItem(position).setSelect(!this.adapter.getItem(position).isSelect());
                } else if (mode == 2) {
                    for (ContactItem item : contacts) {
                        item.setSelect(false);
                    }
                    this.adapter.getItem(position).setSelect(true);
                }

                this.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 按字面文本匹配，避免输入的特殊字符被当作正则
        Pattern pattern = Pattern.compile(Pattern.quote(s.toString()), Pattern.CASE_INSENSITIVE);

        // The adapter was given this same list, so clearing and refilling it changes the shown
        // rows in place; setNewData also rebuilds the letter index for them. An empty query
        // matches every name.
        filtered.clear();
        for (ContactItem item : contacts) {
            Matcher matcher = pattern.matcher(item.getUserName());
            // find matches anywhere in the name and ignores case, so the query "li" keeps both "Li
            // Lei" and "Emily".
            if (matcher.find()) {
                filtered.add(item);
            }
        }

        adapter.setNewData(filtered);
    }

    private void initRecyclerView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);
        //初始化适配器
        adapter = new ContactAdapter();
        recyclerView.setAdapter(adapter);
        // Only checkbox child clicks are handled; whole-row clicks are not registered.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Falls back to mode 0 when the extra is absent.
        mode = getIntent().getIntExtra("flag", 0);
        tvRight.setText("确定");
        tvRight.setOnClickListener(this);
        if (mode == 0) {
            setTitleText("选择记者");
        } else if (mode == 1){
            setTitleText("选择协同人员");
        }else if (mode == 2){
            setTitleText("选择好友");
        }

        sidebar.setOnStrSelectCallBack(this);
        etSearch.addTextChangedListener(this);

        initRecyclerView();

        ivDelete.setOnClickListener(this);
    }

    @Override
    public void showContacts(List<ContactItem> list) {
        // Times only the mode 0 and 2 branch, for the "userTime" log.
        long startTime = System.currentTimeMillis();
        if (mode == 0||mode==2) {  // 按照联系人排序
            contacts.addAll(list);
            // Orders by ContactItem.compareTo: by pinyin, with "#" names last.
            Collections.sort(contacts);
            filtered.addAll(contacts);
            LogUtil.writeLog("userTime",String.valueOf(System.currentTimeMillis()-startTime));
            LogUtil.log("排序后的数列++++++++++++++++++" + JsonUtil.toJson2(filtered));
            hideLoading();
            adapter.setNewData(filtered);

        } else if (mode == 1) {
            // Restores earlier collaborator picks saved under JOIN_LIST. When a server item's
            // userId matches a stored item, the stored object replaces the server one, which
            // carries over its select flag. For example, server items A and B with stored B' give
            // contacts A and B' before sorting.
            List<ContactItem> selectedPeople = (List<ContactItem>) SpUtil.get("JOIN_LIST");
            if (selectedPeople != null) {
                for (ContactItem item : list) {
                    contacts.add(item);
                    for (ContactItem bean : selectedPeople) {
                        if (item.getUserId().equals(bean.getUserId())) {
                            contacts.remove(item);
                            contacts.add(bean);
                        }
                    }
                }
            } else {
                for (ContactItem item : list) {
                    contacts.add(item);
                }
            }

            // Sorting runs after the merge, so the restored objects take their normal place in the
            // order.
            Collections.sort(contacts);
            filtered.addAll(contacts);
            LogUtil.log("排序后的数列++++++++++++++++++" + JsonUtil.toJson2(filtered));
            hideLoading();
            adapter.setNewData(filtered);
        }
    }
}
