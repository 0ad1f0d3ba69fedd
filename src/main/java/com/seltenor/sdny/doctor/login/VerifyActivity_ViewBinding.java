/*
 * Wires VerifyActivity's annotated view fields to views under a given root, looking up each one by
 * id. unbind nulls those fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.seltenor.sdny.doctor.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class VerifyActivity_ViewBinding<T extends VerifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VerifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the named class. The
    // quoted field name goes into the error message.
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_Mobile, "field 'mTvMobile'", TextView.class);
    target.etVerifyNo = Utils.findRequiredViewAsType(source, R.id.etVerifyNo, "field 'etVerifyNo'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.mTvMobile = null;
    target.etVerifyNo = null;
    target.btnSend = null;
    target.btnNext = null;

    // Clearing target is what makes a second unbind fail the null check above.
    this.target = null;
  }
}
