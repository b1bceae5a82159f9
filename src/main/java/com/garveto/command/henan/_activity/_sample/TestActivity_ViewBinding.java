/*
 * Binds TestActivity's webView field to the web_view view in the given root and clears it on
 * unbind; the held target shows whether the binding is still live.
 */
package com.garveto.command.henan._activity._sample;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garveto.command.henan.R;

public class TestActivity_ViewBinding implements Unbinder {

    private TestActivity target;

    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }


    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind finds target null and throws instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
    }
}
