/*
 * Connects TaskListFragment's recyclerView field to the recycler_view view under the given root
 * and clears it on unbind. The constructor needs the inflated layout, because
 * findRequiredViewAsType fails when the id is missing or the view is another type.
 */
package com.garveto.command.henan._activity._monitoring._task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind take the exception path above.
    this.target = null;

    target.recyclerView = null;
  }
}
