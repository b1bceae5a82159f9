/*
 * Shared paging logic for BaseRefreshActivity and BaseRefreshFragment, each of which keeps its own
 * page counter. setUp routes the layout's refresh and load-more gestures to a PageLoader, whose
 * caller sets page and requests data. The answer comes back through showData or showLoadError,
 * which end the running gesture. showLoadError returns the corrected counter for the caller to
 * store.
 */
package com.wrq.library.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * The paging rules both refresh bases share. Pages start at 1 and hold PAGE_SIZE items; a shorter
 * page is the last one.
 */
class RefreshPaging {

    static final int PAGE_SIZE = 10;

    /** Loads a page: the first one on refresh, the next one on load-more. */
    interface PageLoader {
        void loadPage(boolean first);
    }

    static void setUp(SmartRefreshLayout refreshLayout, boolean refreshEnabled, boolean loadMoreEnabled, final PageLoader loader) {
        // Only empty slots are filled, so a header or footer the layout already has is kept.
        if (refreshLayout.getRefreshHeader() == null) {
            refreshLayout.setRefreshHeader(new RefreshIndicator(refreshLayout.getContext()));
        }
        if (refreshLayout.getRefreshFooter() == null) {
            refreshLayout.setRefreshFooter(new RefreshIndicator(refreshLayout.getContext()));
        }
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
        // One listener handles both gestures; the flag tells the loader whether to restart at page
        // 1 or move on.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loader.loadPage(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loader.loadPage(false);
            }
        });
    }

    /**
     * Page 1 replaces the adapter's data and ends the refresh; a later page is appended and ends
     * the load-more. A short page ends loading more.
     */
    static <T> void showData(SmartRefreshLayout refreshLayout, int page, BaseQuickAdapter<T, ?> adapter, List<T> list) {
        if (page == 1) {
            adapter.setNewData(list);
            refreshLayout.finishRefresh();
            // Clearing no-more-data before the size check lets a refresh reopen load-more; a short
            // first page then closes it again.
            refreshLayout.resetNoMoreData();
        } else {
            adapter.addData(list);
        }
        // For example, page 3 returning 7 items is appended and load-more is closed, while 10
        // items keep it open.
        if (list.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Ends the refresh or load-more as failed, keeping what the adapter shows. Returns the page
     * to stay on: a failed later page is asked for again by the next load-more.
     */
    static int showLoadError(SmartRefreshLayout refreshLayout, int page) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
            return page;
        }
        refreshLayout.finishLoadMore(false);
        // For example, if page 3 fails, the caller's page becomes 2 and the next load-more asks
        // for 3 again.
        return page - 1;
    }
}
