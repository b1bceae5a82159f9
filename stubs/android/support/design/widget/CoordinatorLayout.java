/*
 * Stand-in for the old design library's CoordinatorLayout, which no served package has: the served
 * SmartRefreshLayout kernel checks whether its parent is one.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout, without child Behaviors.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
