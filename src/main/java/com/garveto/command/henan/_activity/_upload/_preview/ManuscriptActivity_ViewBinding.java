/*
 * Links ManuscriptActivity's webView field to the R.id.webView view in the given layout, and
 * clears it again on unbind.
 */
package com.garveto.command.henan._activity._upload._preview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class ManuscriptActivity_ViewBinding implements Unbinder {
  private ManuscriptActivity target;

  public ManuscriptActivity_ViewBinding(ManuscriptActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks a WebView with this id, so a layout change fails at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ManuscriptActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
  }
}
