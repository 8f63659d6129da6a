/*
 * Defers a subclass's initData() until its view exists, it is resumed and its user-visible hint is
 * true, then runs it once per view. onCreateView marks the view as built, and onResume and
 * setUserVisibleHint each retry lazyLoad. onDestroyView clears both flags, so a rebuilt view loads
 * again.
 */
package com.selbetor.luckymom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that loads its data once, the first time it is shown.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        viewCreated = true;
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // All four conditions must hold. loaded is set before initData, so a call that arrives
        // during initData does not run it a second time.
        if (viewCreated && !loaded && getUserVisibleHint() && isResumed()) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }
}
