/*
 * Binds the upload screen's views to the fields of an UploadActivity and routes their clicks to
 * its onClick. The constructor looks up each view by id in the given root, stores it on the
 * activity, and for the eight clickable text views attaches a listener that forwards to
 * target.onClick. Each clickable view is also kept in a private field so that unbind can detach
 * its listener later. unbind clears the activity fields and listeners and must run at most once
 * per binding.
 */
package com.garveto.command.henan._activity._upload;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings were
   * already released.
   */
  private UploadActivity target;

  /**
   * This and the other view fields keep their own reference to each clickable view, because unbind
   * nulls the activity's fields before it detaches the listeners.
   */
  private View viewTvApply;

  private View viewTvUpload;

  private View viewTvTextDetail;

  private View viewTvPaperDetail;

  private View viewTvMediaDetail;

  private View viewTvTextEditor;

  private View viewTvPaperEditor;

  private View viewTvMediaEditor;

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the description string, when the id is
    // absent from source; castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    viewTvApply = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // finished dispatching, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list and the three web views get no listener, so they need no private reference here and
    // unbind only nulls the activity field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_detail, "field 'tvTextDetail' and method 'onClick'");
    target.tvTextDetail = Utils.castView(view, R.id.tv_text_detail, "field 'tvTextDetail'", TextView.class);
    viewTvTextDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wvTextDetail = Utils.findRequiredViewAsType(source, R.id.wv_text_detail, "field 'wvTextDetail'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_paper_detail, "field 'tvPaperDetail' and method 'onClick'");
    target.tvPaperDetail = Utils.castView(view, R.id.tv_paper_detail, "field 'tvPaperDetail'", TextView.class);
    viewTvPaperDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wvPaperDetail = Utils.findRequiredViewAsType(source, R.id.wv_paper_detail, "field 'wvPaperDetail'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_media_detail, "field 'tvMediaDetail' and method 'onClick'");
    target.tvMediaDetail = Utils.castView(view, R.id.tv_media_detail, "field 'tvMediaDetail'", TextView.class);
    viewTvMediaDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wvMediaDetail = Utils.findRequiredViewAsType(source, R.id.wv_media_detail, "field 'wvMediaDetail'", WebView.class);
    // The three editor buttons get a field and a listener but no web view, unlike the three detail
    // buttons above.
    view = Utils.findRequiredView(source, R.id.tv_text_editor, "field 'tvTextEditor' and method 'onClick'");
    target.tvTextEditor = Utils.castView(view, R.id.tv_text_editor, "field 'tvTextEditor'", TextView.class);
    viewTvTextEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paper_editor, "field 'tvPaperEditor' and method 'onClick'");
    target.tvPaperEditor = Utils.castView(view, R.id.tv_paper_editor, "field 'tvPaperEditor'", TextView.class);
    viewTvPaperEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_media_editor, "field 'tvMediaEditor' and method 'onClick'");
    target.tvMediaEditor = Utils.castView(view, R.id.tv_media_editor, "field 'tvMediaEditor'", TextView.class);
    viewTvMediaEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApply = null;
    target.tvUpload = null;
    target.recyclerView = null;
    target.tvTextDetail = null;
    target.wvTextDetail = null;
    target.tvPaperDetail = null;
    target.wvPaperDetail = null;
    target.tvMediaDetail = null;
    target.wvMediaDetail = null;
    target.tvTextEditor = null;
    target.tvPaperEditor = null;
    target.tvMediaEditor = null;

    // Detaching each listener drops the anonymous listener, which holds the activity through the
    // final target parameter.
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
    viewTvTextDetail.setOnClickListener(null);
    viewTvTextDetail = null;
    viewTvPaperDetail.setOnClickListener(null);
    viewTvPaperDetail = null;
    viewTvMediaDetail.setOnClickListener(null);
    viewTvMediaDetail = null;
    viewTvTextEditor.setOnClickListener(null);
    viewTvTextEditor = null;
    viewTvPaperEditor.setOnClickListener(null);
    viewTvPaperEditor = null;
    viewTvMediaEditor.setOnClickListener(null);
    viewTvMediaEditor = null;
  }
}
