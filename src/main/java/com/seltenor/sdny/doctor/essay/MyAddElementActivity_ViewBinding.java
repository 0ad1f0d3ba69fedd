/*
 * Binds MyAddElementActivity's four image fields to views found by id under a given root, and
 * clears them on unbind. A missing view, or one of another type, makes the lookup fail with an
 * error naming the field.
 */
package com.seltenor.sdny.doctor.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;

public class MyAddElementActivity_ViewBinding<T extends MyAddElementActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyAddElementActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null once the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTip = null;
        target.ivContent = null;
        target.ivImg = null;
        target.ivCancel = null;

        this.target = null;
    }
}
