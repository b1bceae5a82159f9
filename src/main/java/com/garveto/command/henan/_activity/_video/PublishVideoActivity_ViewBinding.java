/*
 * Finds PublishVideoActivity's player and save checkbox under a source view, assigns them to the
 * activity's fields, and forwards taps on the finish view to the activity's onClick. unbind
 * reverses this and throws if it has already run.
 */
package com.garveto.command.henan._activity._video;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;
import com.garveto.command.henan.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {

    private PublishVideoActivity target;

    // view bound to onClick
    private View viewOnClick;


    public PublishVideoActivity_ViewBinding(final PublishVideoActivity activity, View source) {
        target = activity;
        // Throws if the jz_video view is missing or is not a JzvdStd, and the quoted text names
        // the field in that error.
        activity.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzvdStd'", JzvdStd.class);
        activity.cbSave = Utils.findRequiredViewAsType(source, R.id.cb_save, "field 'cbSave'", CheckBox.class);
        View clickView = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
        this.viewOnClick = clickView;
        // Repeat taps in quick succession are filtered out before onClick, which then checks that
        // the id is tv_finish.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        PublishVideoActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind call throw the exception above.
            this.target = null;
            activity.jzvdStd = null;
            activity.cbSave = null;
            this.viewOnClick.setOnClickListener(null);
            this.viewOnClick = null;
        }
    }
}
