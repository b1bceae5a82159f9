/*
 * Connects ChannelActivity's recyclerView and tvRight fields to views found by id in a root view,
 * and nulls them again when unbind is called, through ButterKnife's Unbinder contract.
 */
package com.garveto.command.henan._activity._task._channel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails at bind time, with the quoted field name in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRight = null;
  }
}
