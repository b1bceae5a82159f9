/*
 * Binds MainActivity's view fields to views of the inflated layout by id and gives the seven icons
 * a click listener that forwards to target.onViewClicked. The constructor needs the layout already
 * in place, because each lookup throws with the field name in its message when an id is missing or
 * has the wrong type. unbind reverses the binding once: it nulls the activity's fields, removes
 * the listeners and drops the kept views, and a second call throws IllegalStateException.
 */
package com.garveto.command.henan._activity._main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wrq.library.widget.RoundImageView;
import com.garveto.command.henan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * matching activity field is nulled.
   */
  private View avatarView;

  private View messageView;

  private View videoView;

  private View monitoringView;

  private View mineView;

  private View liveView;

  private View taskView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error message if the view is missing; the same View
    // is then cast for the activity field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    avatarView = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked, so one
    // tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling use a single typed lookup and are not retained, since unbind
    // has no listener to remove from them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_task, "field 'ivTask' and method 'onViewClicked'");
    target.ivTask = Utils.castView(view, R.id.iv_task, "field 'ivTask'", ImageView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_monitoring, "field 'ivMonitoring' and method 'onViewClicked'");
    target.ivMonitoring = Utils.castView(view, R.id.iv_monitoring, "field 'ivMonitoring'", ImageView.class);
    monitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onViewClicked'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live, "field 'ivLive' and method 'onViewClicked'");
    target.ivLive = Utils.castView(view, R.id.iv_live, "field 'ivLive'", ImageView.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Copying target to a local before nulling the field lets unbind still clear the activity's
    // fields while making any second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvDes = null;
    target.ivMessage = null;
    target.rlTitle = null;
    target.ivTask = null;
    target.ivMonitoring = null;
    target.ivMine = null;
    target.ivLive = null;
    target.ivVideo = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    monitoringView.setOnClickListener(null);
    monitoringView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
