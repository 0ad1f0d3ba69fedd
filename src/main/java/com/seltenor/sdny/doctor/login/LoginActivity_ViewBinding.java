/*
 * Connects LoginActivity's @BindView fields to their views. The constructor finds each view by ID
 * in the given root view and casts it to the field's type, and ButterKnife throws if a required
 * view is missing or has another type. unbind clears all seven fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.seltenor.sdny.doctor.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.FlowRadioGroup;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that to refuse a second call.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description strings name the fields that ButterKnife's errors report.
    target.iwMobile = Utils.findRequiredViewAsType(source, R.id.iwMobile, "field 'iwMobile'", EditText.class);
    target.iwPassword = Utils.findRequiredViewAsType(source, R.id.iwPassword, "field 'iwPassword'", EditText.class);
    target.mIvPass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'mIvPass'", ImageView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btLogin, "field 'btLogin'", Button.class);
    target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", Button.class);
    target.tvFindPassword = Utils.findRequiredViewAsType(source, R.id.tvFindPassword, "field 'tvFindPassword'", TextView.class);
    target.mRg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'mRg2'", FlowRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views after unbind.
    target.iwMobile = null;
    target.iwPassword = null;
    target.mIvPass = null;
    target.btLogin = null;
    target.bt2 = null;
    target.tvFindPassword = null;
    target.mRg2 = null;

    this.target = null;
  }
}
