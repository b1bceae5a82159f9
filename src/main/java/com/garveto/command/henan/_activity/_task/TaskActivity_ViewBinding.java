/*
 * Connects TaskActivity to its layout. The constructor looks up thirteen views by id and stores
 * them in the activity's fields, and nine of them also get a click listener that forwards to
 * onViewClicked. Each clickable view is kept in its own field so that unbind can detach its
 * listener later. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.garveto.command.henan._activity._task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TaskActivity target;

  /**
   * Kept only so unbind can remove the listener; the other eight view fields below serve the same
   * purpose.
   */
  private View reporterView;

  private View channelView;

  private View checkView;

  private View startView;

  private View endView;

  private View companyView;

  private View purposeView;

  private View typeView;

  private View applyView;

  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout and puts the quoted
    // description in the message, so every listed id must exist in activity_task.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reporter, "field 'tvReporter' and method 'onViewClicked'");
    target.tvReporter = Utils.castView(view, R.id.tv_reporter, "field 'tvReporter'", TextView.class);
    reporterView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, such as a
    // double tap on apply before it is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method, which tells the views apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onViewClicked'");
    target.tvChannel = Utils.castView(view, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    channelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purpose, "field 'tvPurpose' and method 'onViewClicked'");
    target.tvPurpose = Utils.castView(view, R.id.tv_purpose, "field 'tvPurpose'", TextView.class);
    purposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three inputs and etTitle get no listener; they are only read at submit time.
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.etSource = Utils.findRequiredViewAsType(source, R.id.et_source, "field 'etSource'", EditText.class);
  }

  @Override
  public void unbind() {
    TaskActivity target = this.target;
    // A second call to unbind fails at once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any access to these fields in the activity throws a NullPointerException.
    target.etTitle = null;
    target.tvReporter = null;
    target.tvChannel = null;
    target.tvCheck = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvCompany = null;
    target.tvPurpose = null;
    target.tvType = null;
    target.tvApply = null;
    target.etLocation = null;
    target.etDes = null;
    target.etSource = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // activity through the listener.
    reporterView.setOnClickListener(null);
    reporterView = null;
    channelView.setOnClickListener(null);
    channelView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    purposeView.setOnClickListener(null);
    purposeView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
