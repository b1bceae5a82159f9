/*
 * Activity base for paged lists. initRefreshLayout finds the layout and hands its gestures to
 * RefreshPaging, with a loader that sets page and calls loadData. It must run inside
 * super.onCreate for the first page to load by itself. The subclass passes the presenter's answer
 * to showData or showLoadError, which end the gesture and keep page right.
 */
package com.wrq.library.base;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A screen with a paged list in a SmartRefreshLayout. Pull to refresh loads page 1, load-more the
 * next page, each through loadData() reading page. Once the hooks have run, the first page loads
 * if refresh is enabled.
 */
public abstract class BaseRefreshActivity<T, P extends IPresenter> extends BaseActivity<P> {

    protected int page = 1;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Both flags are read by initRefreshLayout, so setting them before that call shapes the
     * layout; afterwards use the setters.
     */
    protected boolean refreshEnabled = true;
    protected boolean loadMoreEnabled = true;

    /**
     * Asks the presenter for the current page.
     */
    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshLayout is non-null only if initRefreshLayout ran inside super.onCreate; otherwise
        // nothing loads automatically.
        if (refreshLayout != null && refreshEnabled) {
            startRefresh();
        }
    }

    protected void initRefreshLayout(int id) {
        refreshLayout = findViewById(id);
        RefreshPaging.setUp(refreshLayout, refreshEnabled, loadMoreEnabled, first -> {
            // A refresh restarts at 1, while load-more advances first: for example, page 2 becomes
            // 3 before loadData reads it.
            page = first ? 1 : page + 1;
            loadData();
        });
    }

    /**
     * Shows the refresh and loads page 1.
     */
    protected void startRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Both setters need initRefreshLayout to have run, since they call refreshLayout directly.
     */
    protected void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        refreshLayout.setEnableRefresh(enabled);
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        refreshLayout.setEnableLoadMore(enabled);
    }

    protected void showData(BaseQuickAdapter<T, ?> adapter, List<T> list) {
        RefreshPaging.showData(refreshLayout, page, adapter, list);
    }

    protected void showLoadError(BaseQuickAdapter<T, ?> adapter, int code, String msg) {
        // The returned page undoes the advance made by a failed load-more.
        page = RefreshPaging.showLoadError(refreshLayout, page);
    }
}
