/*
 * Puts the four views of the commit-success screen into the activity's fields and clears them on
 * unbind, with the held target marking whether the binding is still live.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class CommitSuccessActivity_ViewBinding<T extends CommitSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommitSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_Finish, "field 'mTvFinish'", TextView.class);
    target.mMHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mMHeaderWidget'", HeaderWidget.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_Result, "field 'mTvResult'", TextView.class);
    target.mBtnGoNext = Utils.findRequiredViewAsType(source, R.id.btn_GoNext, "field 'mBtnGoNext'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFinish = null;
    target.mMHeaderWidget = null;
    target.mTvResult = null;
    target.mBtnGoNext = null;

    this.target = null;
  }
}
