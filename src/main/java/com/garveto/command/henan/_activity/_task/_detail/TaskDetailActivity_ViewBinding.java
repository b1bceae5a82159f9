/*
 * Fills TaskDetailActivity's view fields from a root view by id. Utils fails at once if a required
 * view is missing or has the wrong type. It wires clicks on tv_operation and tv_suggestion to the
 * activity's onClick, and the pager's page-selected callback to onPageSelected. The views that
 * carry listeners are kept so that unbind can detach them and clear the activity's fields. unbind
 * works once, and a second call throws.
 */
package com.garveto.command.henan._activity._task._detail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * These are kept only so that unbind can remove the listeners attached below.
   */
  private View operationView;

  private View suggestionView;

  private View pagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'onClick'");
    target.tvOperation = Utils.castView(view, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    operationView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, which
    // limits duplicate requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_suggestion, "field 'tvSuggestion' and method 'onClick'");
    target.tvSuggestion = Utils.castView(view, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    suggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vp_detail, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.vp_detail, "field 'viewPager'", ViewPager.class);
    pagerView = view;
    // Only the page-selected event is forwarded, and the scroll callbacks do nothing.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvOperation = null;
    target.tvStatus = null;
    target.tvSuggestion = null;
    target.rvDetail = null;
    target.viewPager = null;
    target.progress = null;
    target.rlDetail = null;

    // Detaching the listeners removes the views' references back to the activity through these
    // anonymous classes.
    operationView.setOnClickListener(null);
    operationView = null;
    suggestionView.setOnClickListener(null);
    suggestionView = null;
    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;
  }
}
