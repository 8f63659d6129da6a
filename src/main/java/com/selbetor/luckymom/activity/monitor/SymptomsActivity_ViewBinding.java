/*
 * Connects SymptomsActivity's view fields to the inflated layout and routes clicks on timeTv and
 * finishBt to its onViewClicked, and unbind undoes every step. Required views are looked up by id
 * and cast to each field's type. The two clickable views are kept here so that unbind can remove
 * their listeners.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollGridView;

public class SymptomsActivity_ViewBinding implements Unbinder {

    private SymptomsActivity target;
    private View timeTvView;
    private View finishBtView;

    @UiThread
    public SymptomsActivity_ViewBinding(SymptomsActivity target) {
        // With no explicit root, the activity window's decor view is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SymptomsActivity_ViewBinding(final SymptomsActivity target, View source) {
        this.target = target;

        View view;
        // The description text is what appears in the error raised when the id is not found in the
        // layout.
        view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
        target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
        timeTvView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
        // posts after a click, so rapid repeat taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", ScrollGridView.class);
        target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.descriptionEt, "field 'descriptionEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.finishBt, "field 'finishBt' and method 'onViewClicked'");
        target.finishBt = Utils.castView(view, R.id.finishBt, "field 'finishBt'", Button.class);
        finishBtView = view;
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
        SymptomsActivity target = this.target;
        // A second unbind fails at once instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
        target.typeTv = null;
        target.mGridView = null;
        target.descriptionEt = null;
        target.finishBt = null;

        // Removing the listeners means the views no longer reference this binding or the activity.
        timeTvView.setOnClickListener(null);
        timeTvView = null;
        finishBtView.setOnClickListener(null);
        finishBtView = null;
    }
}
