/*
 * Shows the category names as a horizontal row of checkable text items and keeps one selected
 * position, starting at 0. Each bind checks the item at the selected position and draws it bold at
 * size 18, and draws all others at 16.
 */
package com.garveto.command.henan._activity._task._detail;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.command.henan.R;

public class DetailCategoryAdapter extends BaseQuickAdapter<PageCategory, BaseViewHolder> {

    private int selectedPosition = 0;

    public DetailCategoryAdapter() {
        super(R.layout.item_detail_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageCategory item) {
        helper.setText(R.id.ctv_category, item.getPageName());

        helper.setChecked(R.id.ctv_category, helper.getLayoutPosition() == selectedPosition);

        CheckedTextView checkedTextView = helper.getView(R.id.ctv_category);

        // Recycled item views keep the previous item's styling, so each bind sets the typeface,
        // bold flag and size for both states.
        checkedTextView.setTypeface(null);

        // the selected category is drawn bold and larger
        checkedTextView.getPaint().setFakeBoldText(helper.getLayoutPosition() == selectedPosition);

        checkedTextView.setTextSize(helper.getLayoutPosition() == selectedPosition ? 18 : 16);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the previously selected row also loses its highlight.
        notifyDataSetChanged();
    }
}
