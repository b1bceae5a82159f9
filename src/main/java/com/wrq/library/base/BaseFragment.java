/*
 * Base for fragment pages with a presenter. getLayoutId supplies the layout and ButterKnife binds
 * its views. Once the view exists, the shared InitHooks sequence runs and attaches the presenter
 * between the presenter hooks and initView. onDestroyView undoes this in reverse: the presenter is
 * detached, then the bindings are released. initPresenter or createPresenter must assign the
 * presenter field; otherwise attach and detach are skipped.
 */
package com.wrq.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page. onCreateView inflates the layout and binds the views; onViewCreated then calls the
 * InitHooks in their order. Messages and loading go to the hosting BaseActivity.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IView, InitHooks {

    protected P presenter;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitHooks.run(this, savedInstanceState, () -> {
            if (presenter != null) {
                // The hosting activity serves as the presenter's context.
                presenter.attachView(getActivity(), this);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Outside a BaseActivity host, or while detached from any activity, loading calls do
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // The order mirrors onViewCreated: the presenter is detached, then the bindings are
        // released, then the framework's own teardown runs.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
