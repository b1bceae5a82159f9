/*
 * Presenter contract: BaseFragment calls attachView during its set-up hooks and detachView in
 * onDestroyView.
 */
package com.wrq.library.base;

import android.content.Context;

/**
 * A presenter is attached to its screen when the screen is created and detached when it is
 * destroyed.
 */
public interface IPresenter<V extends IView> {

    void attachView(Context context, V view);

    void detachView();
}
