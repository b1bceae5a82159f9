/*
 * Shows five task lists, TaskListFragment for indexes 0 to 4, in a ViewPager kept in step with a
 * row of radio tabs. Swiping to a page checks the tab at the same child position, and checking a
 * tab jumps to the page at that position. For this to work, the tabs must be the radio group's
 * first five children in page order. The search icon opens SearchActivity with the current page
 * index.
 */
package com.garveto.command.henan._activity._monitoring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.base.BaseFragmentAdapter;
import com.wrq.library.widget.RadioGroup;
import com.garveto.command.henan._activity._monitoring._task.TaskListFragment;
import com.garveto.command.henan._activity._search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class MonitoringActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivRight;
    RadioGroup rgMonitoring;
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MonitoringActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // Checks the first tab so the tab row starts on the same page as the pager.
        rgMonitoring.check(R.id.tab1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("任务监控");
        fragments.add(TaskListFragment.newInstance(0));
        fragments.add(TaskListFragment.newInstance(1));
        fragments.add(TaskListFragment.newInstance(2));
        fragments.add(TaskListFragment.newInstance(3));
        fragments.add(TaskListFragment.newInstance(4));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps every page's fragment alive while switching, so no list is rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        ivRight.setImageResource(R.drawable.ic_search_white);
        ivRight.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitoring;
    }

    @Override
    public void initData() {

    }

    public void onPageSelected(int position) {
        // The page index picks the tab at the same child position; for example, page 3 checks the
        // fourth child.
        rgMonitoring.setCheckedStateForView(rgMonitoring.getChildAt(position).getId());
    }

    public void onCheckChanged(CompoundButton view, boolean checked) {
        // Each switch also fires for the tab being unchecked; ignoring that call leaves only the
        // newly checked tab to move the pager.
        if (!checked) {
            return;
        }
        // Example: checking the third tab gives index 2 and shows TaskListFragment.newInstance(2)
        // without a scroll animation.
        viewPager.setCurrentItem(rgMonitoring.indexOfChild(view), false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            SearchActivity.startSearch(this, 2,viewPager.getCurrentItem());
        }
    }
}
