/*
 * Copies seven views found by ID in a source view into fields of a MyEducationEssayActivity, and
 * later sets those fields back to null. The constructor does the binding and unbind undoes it.
 * After one unbind the binding is spent, so a second call throws.
 */
package com.seltenor.sdny.doctor.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class MyEducationEssayActivity_ViewBinding<T extends MyEducationEssayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyEducationEssayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the ID is missing or the view has a
    // different type. The quoted field name is used in that error message.
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'mTvNext'", TextView.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'mEtTitle'", EditText.class);
    target.mRvEssay = Utils.findRequiredViewAsType(source, R.id.rvEssay, "field 'mRvEssay'", RecyclerView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'mTvAdd'", TextView.class);
    target.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tvPreview, "field 'mTvPreview'", TextView.class);
    target.mTvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'mTvDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNext = null;
    target.mHeaderWidget = null;
    target.mEtTitle = null;
    target.mRvEssay = null;
    target.mTvAdd = null;
    target.mTvPreview = null;
    target.mTvDel = null;

    // Clearing the target last is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
