/*
 * Fragment version of the paged-list base. initRefreshLayout must run during the set-up hooks;
 * then, after super.onViewCreated, autoRefresh requests the first page. Unlike the activity
 * version, refresh and load-more are always enabled.
 */
package com.wrq.library.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A page with a paged list in a SmartRefreshLayout, by the same rules as BaseRefreshActivity; the
 * first page loads once the hooks have run.
 */
public abstract class BaseRefreshFragment<T, P extends IPresenter> extends BaseFragment<P> {

    protected int page = 1;
    protected SmartRefreshLayout refreshLayout;

    /**
     * Asks the presenter for the current page.
     */
    protected abstract void loadData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    protected void initRefreshLayout(int id) {
        // requireView works here because the fragment's view exists from onViewCreated on; called
        // earlier, it throws.
        refreshLayout = requireView().findViewById(id);
        RefreshPaging.setUp(refreshLayout, true, true, first -> {
            // Same page rule as the activity: after page 2, load-more asks for 3 and refresh asks
            // for 1.
            page = first ? 1 : page + 1;
            loadData();
        });
    }

    protected void showData(BaseQuickAdapter<T, ?> adapter, List<T> list) {
        RefreshPaging.showData(refreshLayout, page, adapter, list);
    }

    protected void showLoadError(BaseQuickAdapter<T, ?> adapter, int code, String msg) {
        // A failed load-more puts page back so the next load-more asks for the same page again.
        page = RefreshPaging.showLoadError(refreshLayout, page);
    }
}
