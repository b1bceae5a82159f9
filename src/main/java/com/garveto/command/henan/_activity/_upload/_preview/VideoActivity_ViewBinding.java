/*
 * Links VideoActivity's videoPlayer field to R.id.videoPlayer in the given layout, and clears it
 * on unbind.
 */
package com.garveto.command.henan._activity._upload._preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garveto.command.henan.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Throws if that id is missing or is not a StandardGSYVideoPlayer, so a mismatch fails here
    // rather than later as a null videoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the field, so a repeated unbind hits the check above.
    this.target = null;

    target.videoPlayer = null;
  }
}
