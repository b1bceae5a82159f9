/*
 * Binds the editor screen's views to EditorActivity and forwards their events. The constructor
 * stores the RichEditor and the done button on the activity, attaches click listeners for the
 * done, size and colour controls, and checked-change listeners for the bold, underline and italic
 * toggles. Each view with a listener is kept so unbind can detach it after clearing the activity
 * fields.
 */
package com.garveto.command.henan._activity._upload._edit;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;
import jp.wasabeef.richeditor.RichEditor;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  private View viewActionColorTxt;

  private View viewActionTextSize;

  private View viewTvRight;

  private View viewActionBold;

  private View viewActionUnderline;

  private View viewActionItalic;

  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    // The editor gets a field but no listener, so unbind only nulls it.
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toggles get no activity field; the cast requires the view to be a CompoundButton and
    // fails otherwise.
    view = Utils.findRequiredView(source, R.id.action_bold, "method 'onCheckedChanged'");
    viewActionBold = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_underline, "method 'onCheckedChanged'");
    viewActionUnderline = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_italic, "method 'onCheckedChanged'");
    viewActionItalic = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The size and colour controls are click-only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.action_text_size, "method 'onClick'");
    viewActionTextSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_color_txt, "method 'onClick'");
    viewActionColorTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    // A second unbind throws rather than reusing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editor = null;
    target.tvRight = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    ((CompoundButton) viewActionBold).setOnCheckedChangeListener(null);
    viewActionBold = null;
    ((CompoundButton) viewActionUnderline).setOnCheckedChangeListener(null);
    viewActionUnderline = null;
    ((CompoundButton) viewActionItalic).setOnCheckedChangeListener(null);
    viewActionItalic = null;
    viewActionTextSize.setOnClickListener(null);
    viewActionTextSize = null;
    viewActionColorTxt.setOnClickListener(null);
    viewActionColorTxt = null;
  }
}
