/*
 * A centred ProgressBar that serves as both refresh header and load-more footer, since it
 * implements both interfaces; RefreshPaging.setUp puts a separate instance in each empty slot.
 */
package com.wrq.library.base;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A plain spinner used as SmartRefreshLayout's header and footer where the layout gives none; the
 * layout refreshes and loads more only through a header and a footer.
 */
class RefreshIndicator extends SimpleComponent implements RefreshHeader, RefreshFooter {

    RefreshIndicator(Context context) {
        // Null attributes and style 0 build it from code alone; SimpleComponent is a
        // RelativeLayout, which is why a centring rule is used.
        super(context, null, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(new ProgressBar(context), params);
    }

    /**
     * Nothing to show for "no more data": the spinner just stays away.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return true;
    }
}
