/*
 * Connects WithDrawActivity's view fields to the views in a given layout and later releases them.
 * The constructor looks up each required view by id in source, checks its type and assigns it to
 * the matching field of target. unbind sets those fields, and its own target reference, back to
 * null.
 */
package com.seltenor.sdny.doctor.me;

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

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in the message.
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.etCardNo, "field 'etCardNo'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.etsubBranch = Utils.findRequiredViewAsType(source, R.id.etsubBranch, "field 'etsubBranch'", EditText.class);
    target.etCash = Utils.findRequiredViewAsType(source, R.id.etCash, "field 'etCash'", EditText.class);
    target.mTvGetAll = Utils.findRequiredViewAsType(source, R.id.tv_GetAll, "field 'mTvGetAll'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.btnSubmmit = Utils.findRequiredViewAsType(source, R.id.btnSubmmit, "field 'btnSubmmit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.etCardNo = null;
    target.etName = null;
    target.tvBank = null;
    target.etsubBranch = null;
    target.etCash = null;
    target.mTvGetAll = null;
    target.tv_tips = null;
    target.btnSubmmit = null;

    this.target = null;
  }
}
