/*
 * Binds ClassFragment's status bar, two lists, refresh layout and hospital name view by id into
 * its fields, and wires the cart icon to onViewClicked through ButterKnife's debouncing click
 * listener, which ignores rapid repeat taps. The string arguments are only used in the exception
 * thrown when a required view is missing. unbind reverses every assignment and removes the click
 * listener.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;

public class ClassFragment_ViewBinding implements Unbinder {
    private ClassFragment target;
    /**
     * Kept so unbind can detach the click listener from the cart icon.
     */
    private View view2131231521;

    @UiThread
    public ClassFragment_ViewBinding(final ClassFragment target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredView(source, R.id.statusbar, "field 'stanislas'");
        target.mClassLv = Utils.findRequiredViewAsType(source, R.id.mClassLv, "field 'mClassLv'", ListView.class);
        target.bodyLv = Utils.findRequiredViewAsType(source, R.id.bodyLv, "field 'bodyLv'", ListView.class);
        target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
        target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toCartIv, "method 'onViewClicked'");
        view2131231521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassFragment target = this.target;
        // A second unbind throws; ClassFragment calls it once per view in onDestroyView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.statusBarView = null;
        target.mClassLv = null;
        target.bodyLv = null;
        target.mBodySRL = null;
        target.hospitalNameTv = null;

        view2131231521.setOnClickListener(null);
        view2131231521 = null;
    }
}
