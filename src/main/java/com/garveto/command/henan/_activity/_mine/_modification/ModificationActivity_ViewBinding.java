/*
 * Finds the edit field, delete icon and save label in the inflated layout, assigns them to
 * ModificationActivity, and routes clicks on the icon and label to its onViewClicked. unbind
 * clears the fields and detaches both listeners, so it must follow the constructor exactly once; a
 * second call throws.
 */
package com.garveto.command.henan._activity._mine._modification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class ModificationActivity_ViewBinding implements Unbinder {
  private ModificationActivity target;

  /**
   * The raw views are kept so unbind can remove their click listeners after the activity's fields
   * have been cleared.
   */
  private View ivDeleteView;

  private View tvSaveView;

  public ModificationActivity_ViewBinding(ModificationActivity target, View source) {
    this.target = target;

    target.etModify = Utils.findRequiredViewAsType(source, R.id.et_modify, "field 'etModify'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener drops clicks that arrive while a previous click is still being
    // handled, which limits repeated taps on delete or save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Save goes through the same onViewClicked as delete; the activity tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ModificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etModify = null;
    target.ivDelete = null;
    target.tvSave = null;

    // Removing the listeners stops these views from calling into the released activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
