/*
 * Implemented by BaseFragment; presenters reach it through BasePresenter.
 */
package com.wrq.library.base;

/**
 * What every screen offers its presenter: a short message and a loading indicator.
 */
public interface IView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
