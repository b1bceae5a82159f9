/*
 * Renders contacts as rows with a name, a checkbox and a letter header on the first row for each
 * initial. setNewData builds letterPositions from the list before passing the list to the base
 * adapter. convert then compares each row's position with that map to decide whether the row's
 * header shows.
 */
package com.garveto.command.henan._activity._task._contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseQuickAdapter<ContactItem, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.item_contact);
    }

    /**
     * Maps each first letter to the index of its first row in the current data; for sorted letters
     * A, A, B it holds A→0 and B→2.
     */
    public Map<String, Integer> letterPositions = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, ContactItem item) {
        helper.addOnClickListener(R.id.cb);

        // 获取当前（第一个字母）
        String firstLetter = item.getFirstLetter();
        // 如果包含这个键并且位置相同，说明是该字母的第一个条目
        if (letterPositions.containsKey(firstLetter) &&
                helper.getLayoutPosition() == letterPositions.get(firstLetter)) {
            helper.setVisible(R.id.tv_title, true);
            // 更新title内容
            helper.setText(R.id.tv_title, item.getFirstLetter().toUpperCase());
        } else {
            //非首字母直接设置不可见
            helper.setGone(R.id.tv_title, false);
        }
        helper.setText(R.id.name, item.getUserName());
        // The checkbox is set from the item's flag on every bind, so a recycled row never keeps
        // another item's check.
        helper.setChecked(R.id.cb, item.isSelect());
    }

    // 更新数据时，同时填充首字母
    @Override
    public void setNewData(List<ContactItem> data) {
        // The index is built before super.setNewData redraws the rows, so convert sees the map for
        // the new list.
        buildLetterIndex(data);
        super.setNewData(data);
    }

    // 建立字母索引到list位置的映射（每个字母第一个条目的位置）
    private void buildLetterIndex(List<ContactItem> data) {
        letterPositions.clear();
        // Keeps only the first index per letter. Headers are therefore correct only when equal
        // letters are adjacent, which holds for sorted lists.
        for (int i = 0; i < data.size(); i++) {
            ContactItem item = data.get(i);
            if (!letterPositions.containsKey(item.getFirstLetter())) {
                letterPositions.put(item.getFirstLetter(), i);
            }
        }
    }
}
