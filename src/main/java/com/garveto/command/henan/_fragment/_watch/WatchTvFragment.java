/*
 * Plays a task program's TV stream in an embedded player. The TaskDetail arrives through the
 * arguments bundle and is loaded by initView, and WatchFragment calls playTv again with a newer
 * detail. Pausing the page or destroying its view releases the players.
 */
package com.garveto.command.henan._fragment._watch;

import android.os.Bundle;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.wrq.library.base.BaseFragment;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._detail.TaskDetail;

public class WatchTvFragment extends BaseFragment {

  JzvdStd videoPlayer;
  TaskDetail    detail;

  public static WatchTvFragment newInstance(TaskDetail detail) {
    WatchTvFragment fragment = new WatchTvFragment();
    Bundle            bundle   = new Bundle();
    bundle.putSerializable("detail", detail);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void initData() {

  }

  @Override public void initListener() {

  }

  @Override public int getLayoutId() {
    return R.layout.fragment_watch_tv;
  }

  @Override public void initView(Bundle savedInstanceState) {
    detail = (TaskDetail) getArguments().getSerializable("detail");
    playTv(detail);
  }

  public void playTv(TaskDetail detail) {
    // Points the player at the program's tv value with an empty title, in normal (not fullscreen)
    // mode.
    videoPlayer.setUp(detail.getProgram().getTv() ,"",Jzvd.SCREEN_NORMAL);
  }


  @Override
  public void onPause() {
    super.onPause();
    // releaseAllVideos is static, so it stops every player in the process, not only this page's.
    Jzvd.releaseAllVideos();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Jzvd.releaseAllVideos();
  }

}
