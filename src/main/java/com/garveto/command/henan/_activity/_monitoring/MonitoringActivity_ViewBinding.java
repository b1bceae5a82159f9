/*
 * Connects MonitoringActivity to its layout by assigning the search icon, radio group and pager
 * fields. It forwards the pager's page selections to onPageSelected and every tab's check changes
 * to onCheckChanged. Views and listeners are kept in fields so unbind can detach each one. unbind
 * must run once, after the constructor, and a second call throws.
 */
package com.garveto.command.henan._activity._monitoring;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.widget.RadioGroup;

public class MonitoringActivity_ViewBinding implements Unbinder {
  private MonitoringActivity target;

  /**
   * Held so the same listener object can be removed from the pager on unbind, since removal needs
   * the identical instance.
   */
  private ViewPager.OnPageChangeListener viewPagerPageChange;

  private View viewPagerView;

  /**
   * The five tab views are stored only to clear their check listeners on unbind.
   */
  private View tab1;

  private View tab2;

  private View tab3;

  private View tab4;

  private View tab5;

  public MonitoringActivity_ViewBinding(MonitoringActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes these lookups throw, naming the field in the
    // message.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rgMonitoring = Utils.findRequiredViewAsType(source, R.id.rg_monitoring, "field 'rgMonitoring'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded; scroll progress and scroll state changes are ignored.
    viewPagerPageChange = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChange);
    // Tabs get no field assignment and are cast to CompoundButton, so a tab view that is not a
    // compound button fails here with a ClassCastException.
    view = Utils.findRequiredView(source, R.id.tab1, "method 'onCheckChanged'");
    tab1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Called for both checking and unchecking; the activity acts only on the checked call.
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "method 'onCheckChanged'");
    tab2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "method 'onCheckChanged'");
    tab3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "method 'onCheckChanged'");
    tab4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "method 'onCheckChanged'");
    tab5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    MonitoringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the cleanup, so a failure partway through still counts as
    // cleared and a retry throws.
    this.target = null;

    target.ivRight = null;
    target.rgMonitoring = null;
    target.viewPager = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChange);
    viewPagerPageChange = null;
    viewPagerView = null;
    ((CompoundButton) tab1).setOnCheckedChangeListener(null);
    // Detaching each tab's listener stops later check changes from reaching the released activity.
    tab1 = null;
    ((CompoundButton) tab2).setOnCheckedChangeListener(null);
    tab2 = null;
    ((CompoundButton) tab3).setOnCheckedChangeListener(null);
    tab3 = null;
    ((CompoundButton) tab4).setOnCheckedChangeListener(null);
    tab4 = null;
    ((CompoundButton) tab5).setOnCheckedChangeListener(null);
    tab5 = null;
  }
}
