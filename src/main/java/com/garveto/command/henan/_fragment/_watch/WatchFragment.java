/*
 * Shows one task in two swipeable child pages, a TV player page and an internet-content page, and
 * keeps them in step with a radio group. The TaskDetail given to newInstance goes through the
 * arguments bundle to initView, which passes it to showDetail. The first showDetail call builds
 * both children and the pager adapter. Later calls hand the new detail straight to the existing
 * children. A radio check moves the pager, and a swipe moves the radio check, so both controls
 * index pages by the same position.
 */
package com.garveto.command.henan._fragment._watch;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ksyun.media.streamer.demo.R;
import com.wrq.library.base.BaseFragment;
import com.wrq.library.base.BaseFragmentAdapter;
import com.wrq.library.widget.RadioGroup;
import com.garveto.command.henan._activity._task._detail.TaskDetail;

import java.util.ArrayList;
import java.util.List;

public class WatchFragment extends BaseFragment {
    RadioGroup rgWatch;
    ViewPager         viewPager;
    WatchTvFragment       tvFragment;
    WatchInternetFragment internetFragment;
    /**
     * Order matters: position 0 is the TV page and position 1 the internet page, matching the
     * radio buttons' child order used by onCheckChanged and onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    TaskDetail       detail;

    public static WatchFragment newInstance(TaskDetail detail) {
        WatchFragment fragment = new WatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail",detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void initListener() {}

    @Override public void initView(Bundle savedInstanceState) {
        detail = (TaskDetail) getArguments().getSerializable("detail");
        showDetail(detail);
    }

    public void showDetail(TaskDetail detail) {
        // tvFragment doubles as the "already built" flag; the else branch needs both children to
        // have bound views, since playTv and loadContent touch them directly.
        if(tvFragment==null){
            tvFragment=WatchTvFragment.newInstance(detail);
            internetFragment=WatchInternetFragment.newInstance(detail);
            fragments.add(tvFragment);
            fragments.add(internetFragment);
            BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(),fragments);
            // With two children the offscreen limit below is 2, so neither page is destroyed while
            // off screen and each keeps its player or web state.
            viewPager.setAdapter(fragmentAdapter);
            //给ViewPager设置缓存页面数，设置为子Fragment的个数
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
        }else {
            tvFragment.playTv(detail);
            internetFragment.loadContent(detail);
        }

    }

    public void onCheckChanged(CompoundButton button, boolean isChecked) {
        // The group also reports the button that loses its check; only the newly checked one
        // should move the pager.
        if (!isChecked) {return;}
        // Example: checking the internet button, child index 1, jumps to page 1 with no scroll
        // animation.
        viewPager.setCurrentItem(rgWatch.indexOfChild(button), false);

    }
    @Override public void initData() {
        rgWatch.check(R.id.rb_tv);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_watch;
    }

    public void onPageSelected(int position) {
        rgWatch.setCheckedStateForView(rgWatch.getChildAt(position).getId());
    }

}
