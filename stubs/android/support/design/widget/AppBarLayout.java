/*
 * Stand-in for the old design library's AppBarLayout, which no served package has: the served
 * SmartRefreshLayout kernel looks for it when its parent is a CoordinatorLayout.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Only stores the listener; the design library's AppBarLayout calls listeners on every offset
     * change.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
