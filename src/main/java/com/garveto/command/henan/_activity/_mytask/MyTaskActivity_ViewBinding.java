/*
 * Assigns MyTaskActivity's ivRight and recyclerView fields from the iv_right and recycler_view
 * views under the given root, and nulls both on unbind. Both lookups are required, so a layout
 * that lacks either id or holds another view type fails in the constructor. A second unbind throws
 * IllegalStateException, because target is cleared on the first.
 */
package com.garveto.command.henan._activity._mytask;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.recyclerView = null;
  }
}
