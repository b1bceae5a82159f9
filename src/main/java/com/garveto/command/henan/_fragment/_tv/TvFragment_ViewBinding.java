/*
 * Binds TvFragment's three view fields to views in the given layout by id and type, and clears
 * them on unbind. unbind works once; the second call throws IllegalStateException because target
 * is already null.
 */
package com.garveto.command.henan._fragment._tv;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class TvFragment_ViewBinding implements Unbinder {
    /**
     * This is nulled on unbind so that a repeated call can be detected.
     */
    private TvFragment target;

    public TvFragment_ViewBinding(TvFragment target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TvFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.webView = null;
        target.recyclerView = null;
    }
}
