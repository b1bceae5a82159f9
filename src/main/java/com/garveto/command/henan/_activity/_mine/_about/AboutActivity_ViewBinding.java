/*
 * Looks up the version text and logo image in the inflated layout, assigns them to AboutActivity's
 * fields, and clears them again on unbind.
 */
package com.garveto.command.henan._activity._mine._about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the quoted field name
    // in the message.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.ivLogo = null;
  }
}
