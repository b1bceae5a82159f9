/*
 * Binds WatchInternetFragment's text view and WebView from the layout into its fields and clears
 * both on unbind, which throws if called a second time.
 */
package com.garveto.command.henan._fragment._watch;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class WatchInternetFragment_ViewBinding implements Unbinder {
  private WatchInternetFragment target;

  public WatchInternetFragment_ViewBinding(WatchInternetFragment target, View source) {
    this.target = target;

    // Either lookup fails at once if its id is missing or the view has another type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WatchInternetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.webView = null;
  }
}
