/*
 * Connects the views of a RegisterActivity to its @BindView fields and later clears them. The
 * constructor looks up each required view in the given root by id and casts it to the field's
 * type. unbind sets every field and the stored target back to null, so it can run only once per
 * binding, and a second call throws.
 */
package com.seltenor.sdny.doctor.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

/**
 * Generic over T, so the same binding also serves subclasses of RegisterActivity.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different type, so the layout must contain all eleven views.
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.mInputMobile = Utils.findRequiredViewAsType(source, R.id.mInputMobile, "field 'mInputMobile'", EditText.class);
    target.mInputPass = Utils.findRequiredViewAsType(source, R.id.mInputPass, "field 'mInputPass'", EditText.class);
    target.mReInput = Utils.findRequiredViewAsType(source, R.id.mReInput, "field 'mReInput'", EditText.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.ll_Code = Utils.findRequiredViewAsType(source, R.id.ll_Code, "field 'll_Code'", LinearLayout.class);
    target.CBtips = Utils.findRequiredViewAsType(source, R.id.CBtips, "field 'CBtips'", CheckBox.class);
    target.servicetips = Utils.findRequiredViewAsType(source, R.id.servicetips, "field 'servicetips'", TextView.class);
    target.lltips = Utils.findRequiredViewAsType(source, R.id.lltips, "field 'lltips'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.mInputMobile = null;
    target.mInputPass = null;
    target.mReInput = null;
    target.iv1 = null;
    target.et_code = null;
    target.ll_Code = null;
    target.CBtips = null;
    target.servicetips = null;
    target.lltips = null;
    target.btnNext = null;

    this.target = null;
  }
}
