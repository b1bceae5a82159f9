/*
 * Assigns UploadFragment's text and list view fields from the inflated layout by id and type, and
 * nulls them on unbind. A second unbind throws IllegalStateException.
 */
package com.garveto.command.henan._fragment._upload;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class UploadFragment_ViewBinding implements Unbinder {
    /**
     * unbind clears this, which is how an already-cleared binding is detected.
     */
    private UploadFragment target;

    public UploadFragment_ViewBinding(UploadFragment target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UploadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.recyclerView = null;
    }
}
