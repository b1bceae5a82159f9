/*
 * Connects ContactActivity's side bar, list, confirm text, search box and clear icon to views
 * found by id in a root view, and nulls those fields again on unbind. Each lookup is required, so
 * a missing id or a view of the wrong type fails at bind time. The error message quotes the name
 * of the field that failed.
 */
package com.garveto.command.henan._activity._task._contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;
import com.garveto.command.henan._widget._sidebar.SideBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The search field comes from the layout id et_seacher, spelled as it stands.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_seacher, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidebar = null;
    target.recyclerView = null;
    target.tvRight = null;
    target.etSearch = null;
    target.ivDelete = null;
  }
}
