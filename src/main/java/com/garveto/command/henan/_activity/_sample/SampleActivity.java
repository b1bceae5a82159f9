/*
 * Activity template: inflates activity_sample, creates a SamplePresenter and leaves view and data
 * setup empty.
 */
package com.garveto.command.henan._activity._sample;

import android.os.Bundle;
import android.view.View;

import com.wrq.library.base.BaseActivity;
import com.garveto.command.henan.R;

/**
 * 用于创建activity的模板
 */
public class SampleActivity extends BaseActivity<SamplePresenter> implements SampleView {


    @Override
    public void initView(final Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sample;
    }

    @Override
    public void createPresenter() {
        presenter = new SamplePresenter();
    }

    @Override
    public void initData() {

    }

    /**
     * Each clickable view id needs its own case; any other id reaches default and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

}
