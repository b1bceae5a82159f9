/*
 * Looks up CutVideoActivity's duration and range text views and its next button under a given root
 * view, then stores the views in the activity's fields and routes taps on the button to the
 * activity's onClick. The constructor must run before unbind, and unbind nulls those fields and
 * detaches the listener.
 */
package com.garveto.command.henan._activity._video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class CutVideoActivity_ViewBinding implements Unbinder {

    private CutVideoActivity target;

    // view bound to onClick
    private View viewOnClick;


    public CutVideoActivity_ViewBinding(final CutVideoActivity activity, View source) {
        target = activity;
        // findRequiredViewAsType fails if the id is missing or the view has the wrong class, and
        // the quoted text names the field in that error.
        activity.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        activity.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        View clickView = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        this.viewOnClick = clickView;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        CutVideoActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind call throw the exception above.
            this.target = null;
            activity.tvDuration = null;
            activity.tvRange = null;

            // The listener holds the activity, so removing it drops that reference from the view.
            this.viewOnClick.setOnClickListener(null);
            this.viewOnClick = null;
        }
    }
}
