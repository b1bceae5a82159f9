/*
 * Binds WatchTvFragment's video player from the layout into its field and clears it on unbind; a
 * second unbind throws because the target is already null.
 */
package com.garveto.command.henan._fragment._watch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ksyun.media.streamer.demo.R;

public class WatchTvFragment_ViewBinding implements Unbinder {
  private WatchTvFragment target;

  public WatchTvFragment_ViewBinding(WatchTvFragment target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    WatchTvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
