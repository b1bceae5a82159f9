/*
 * Connects SearchActivity's fields to views found in the root view: etSearch, ivDelete and
 * rvRecommend, plus debounced clicks on iv_delete and iv_back that both go to onViewClicked. It
 * keeps the two clicked views so unbind can remove their listeners after nulling the activity's
 * fields.
 */
package com.garveto.command.henan._activity._search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    private View ivDeleteView;
    private View backView;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // Looked up once for both the field and the click listener; castView then checks that it
        // is an ImageView.
        View ivDelete = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(ivDelete, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = ivDelete;
        // DebouncingOnClickListener ignores repeated taps in quick succession, so one press gives
        // one onViewClicked.
        ivDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);

        // iv_back is bound only for its click, so no field receives it.
        View back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }


    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.rvRecommend = null;
        // Listeners are removed so the views no longer point back at the activity.
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
