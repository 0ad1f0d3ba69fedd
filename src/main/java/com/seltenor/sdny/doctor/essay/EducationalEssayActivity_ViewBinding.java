/*
 * Binds EducationalEssayActivity's four annotated view fields to views found by id under a given
 * root view, and clears them again on unbind. findRequiredViewAsType fails with an error naming
 * the field if a view is missing or of another type.
 */
package com.seltenor.sdny.doctor.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class EducationalEssayActivity_ViewBinding<T extends EducationalEssayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EducationalEssayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
        target.lvEssay = Utils.findRequiredViewAsType(source, R.id.lvEssay, "field 'lvEssay'", ListView.class);
        target.ptrvEssay = Utils.findRequiredViewAsType(source, R.id.ptrvEssay, "field 'ptrvEssay'", PullToRefreshView.class);
        target.rl_Click = Utils.findRequiredViewAsType(source, R.id.rl_Click, "field 'rl_Click'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Each binding unbinds once; a second call throws because target was set to null by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeaderWidget = null;
        target.lvEssay = null;
        target.ptrvEssay = null;
        target.rl_Click = null;

        this.target = null;
    }
}
