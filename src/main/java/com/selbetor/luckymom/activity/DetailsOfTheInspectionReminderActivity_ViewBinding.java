/*
 * Connects the reminder screen's layout to its fields and click handler. The constructor finds
 * each view by id, casts it to its field's type and assigns it. The reminder-time text and the
 * status button also get debouncing click listeners, and both forward to onViewClicked. Those two
 * views are kept so that unbind can detach their listeners after clearing the fields.
 */
package com.selbetor.luckymom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class DetailsOfTheInspectionReminderActivity_ViewBinding implements Unbinder {
    private DetailsOfTheInspectionReminderActivity target;

    private View remindTimeTvView;
    private View checkStatusBtView;

    @UiThread
    public DetailsOfTheInspectionReminderActivity_ViewBinding(DetailsOfTheInspectionReminderActivity target) {
        // Uses the activity's decor view as the search root, so every lookup covers the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailsOfTheInspectionReminderActivity_ViewBinding(final DetailsOfTheInspectionReminderActivity target, View source) {
        this.target = target;

        View view;
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
        // findRequiredView throws if the id is not in the layout. The quoted description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.remindTimeTv, "field 'remindTimeTv' and method 'onViewClicked'");
        target.remindTimeTv = Utils.castView(view, R.id.remindTimeTv, "field 'remindTimeTv'", TextView.class);
        remindTimeTvView = view;
        // The debouncing listener ignores a click that comes right after one it has just handled,
        // so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.weeksTv = Utils.findRequiredViewAsType(source, R.id.weeksTv, "field 'weeksTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.checkStatusBt, "field 'checkStatusBt' and method 'onViewClicked'");
        target.checkStatusBt = Utils.castView(view, R.id.checkStatusBt, "field 'checkStatusBt'", Button.class);
        checkStatusBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsOfTheInspectionReminderActivity target = this.target;
        // Clearing target on the first call means any second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberTv = null;
        target.remindTimeTv = null;
        target.weeksTv = null;
        target.contentTv = null;
        target.noticeTv = null;
        target.checkStatusBt = null;

        // Detaches the listeners so the views no longer hold a reference to the activity.
        remindTimeTvView.setOnClickListener(null);
        remindTimeTvView = null;
        checkStatusBtView.setOnClickListener(null);
        checkStatusBtView = null;
    }
}
