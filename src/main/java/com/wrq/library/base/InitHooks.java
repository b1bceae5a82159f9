/*
 * Gives activities and fragments one shared set-up order. Every hook has an empty default, so a
 * screen overrides only what it needs. Both overloads of initView and of initData are called,
 * first without and then with the saved state. The caller supplies the attach step, since
 * BaseFragment attaches with its activity as context.
 */
package com.wrq.library.base;

import android.os.Bundle;

/**
 * The set-up hooks a screen (BaseActivity) or page (BaseFragment) may override. run calls them
 * once, in this order, after the layout is set and its views are bound.
 */
interface InitHooks {

    default void initVariables(Bundle savedInstanceState) {
    }

    default void initPresenter() {
    }

    default void createPresenter() {
    }

    default void initView() {
    }

    default void initView(Bundle savedInstanceState) {
    }

    default void initData() {
    }

    default void initData(Bundle savedInstanceState) {
    }

    default void initListener() {
    }

    default void initEvent() {
    }

    /**
     * attachPresenter runs once the presenter hooks have made it, before initView.
     */
    static void run(InitHooks hooks, Bundle savedInstanceState, Runnable attachPresenter) {
        hooks.initVariables(savedInstanceState);
        hooks.initPresenter();
        hooks.createPresenter();
        // Runs after both presenter hooks so the presenter is already assigned; initView and later
        // hooks can rely on it being attached.
        attachPresenter.run();
        hooks.initView();
        hooks.initView(savedInstanceState);
        hooks.initData();
        hooks.initData(savedInstanceState);
        hooks.initListener();
        hooks.initEvent();
    }
}
