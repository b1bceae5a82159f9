/*
 * Base presenter that keeps the screen and its context between attachView and detachView, and
 * forwards messages and loading to the screen.
 */
package com.wrq.library.base;

import android.content.Context;

/**
 * Holds the attached screen and its context, and passes messages and the loading indicator on to
 * the screen.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected Context context;
    protected V view;

    @Override
    public void attachView(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.context = null;
    }

    /**
     * Valid only while attached: after detachView the view is null and these calls throw
     * NullPointerException.
     */
    public void showToast(String msg) {
        view.showToast(msg);
    }

    public void showLoading() {
        view.showLoading();
    }

    public void hideLoading() {
        view.hideLoading();
    }
}
