/*
 * Connects WatchFragment to its layout. The constructor finds the radio group, pager and both
 * radio buttons inside source and stores the first two in the fragment's fields. It forwards page
 * selections and check changes to the fragment's handlers. The pager, its listener and the buttons
 * are also kept here so unbind can detach every listener and clear the fragment's view fields.
 * unbind may run only once per binding.
 */
package com.garveto.command.henan._fragment._watch;

import android.view.View;
import android.widget.CompoundButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.widget.RadioGroup;

public class WatchFragment_ViewBinding implements Unbinder {
  private WatchFragment target;

  private View pageView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  private View tvRadioButton;

  private View internetRadioButton;

  public WatchFragment_ViewBinding(final WatchFragment target, View source) {
    this.target = target;

    View view;
    target.rgWatch = Utils.findRequiredViewAsType(source, R.id.rg_watch, "field 'rgWatch'", RadioGroup.class);
    // findRequiredView fails at bind time if the layout lacks this id, so a renamed view shows up
    // at once rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    pageView = view;
    // Only page selection is forwarded; the scroll callbacks are deliberately empty.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p1) {
      }

      @Override
      public void onPageScrolled(int p1, float p2, int p3) {
      }

      @Override
      public void onPageSelected(int p1) {
        target.onPageSelected(p1);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    // Both radio buttons share one handler; the fragment tells them apart by their index in the
    // group.
    view = Utils.findRequiredView(source, R.id.rb_tv, "method 'onCheckChanged'");
    tvRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_internet, "method 'onCheckChanged'");
    internetRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    WatchFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgWatch = null;
    target.viewPager = null;

    ((ViewPager) pageView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pageView = null;
    ((CompoundButton) tvRadioButton).setOnCheckedChangeListener(null);
    tvRadioButton = null;
    ((CompoundButton) internetRadioButton).setOnCheckedChangeListener(null);
    internetRadioButton = null;
  }
}
