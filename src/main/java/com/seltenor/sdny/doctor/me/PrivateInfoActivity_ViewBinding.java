/*
 * Binds the views of a PrivateInfoActivity layout to that activity's fields, then clears them
 * again. The constructor looks up each view by id under the given source view and casts it to the
 * widget class passed with it. It keeps the target so that unbind can null the same twenty fields
 * later. unbind is meant to run once after construction, because a second call finds target null
 * and throws.
 */
package com.seltenor.sdny.doctor.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class PrivateInfoActivity_ViewBinding<T extends PrivateInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here marks the bindings
   * as already released.
   */
  protected T target;

  /**
   * Each lookup fails at once if the id is absent from source or the view is not of the stated
   * class. The quoted field name is used only in that error message. Some ids differ from the
   * field they fill: tvRestText1 goes into mTvRestText1, and tvRestText2 into mTvRestText2.
   */
  @UiThread
  public PrivateInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", Button.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.ivmHeadPhoto = Utils.findRequiredViewAsType(source, R.id.ivmHeadPhoto, "field 'ivmHeadPhoto'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", LinearLayout.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", EditText.class);
    target.ll0 = Utils.findRequiredViewAsType(source, R.id.ll0, "field 'll0'", RelativeLayout.class);
    target.Spinner1 = Utils.findRequiredViewAsType(source, R.id.Spinner1, "field 'Spinner1'", TextView.class);
    target.OtherHospital = Utils.findRequiredViewAsType(source, R.id.OtherHospital, "field 'OtherHospital'", EditText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", RelativeLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", RelativeLayout.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'et5'", EditText.class);
    target.mTvRestText1 = Utils.findRequiredViewAsType(source, R.id.tvRestText1, "field 'mTvRestText1'", TextView.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'et6'", EditText.class);
    target.mTvRestText2 = Utils.findRequiredViewAsType(source, R.id.tvRestText2, "field 'mTvRestText2'", TextView.class);
    target.ll8 = Utils.findRequiredViewAsType(source, R.id.ll8, "field 'll8'", RelativeLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", RelativeLayout.class);
    target.rl_All = Utils.findRequiredViewAsType(source, R.id.rl_All, "field 'rl_All'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btSave = null;
    target.mHeaderWidget = null;
    target.ivmHeadPhoto = null;
    target.rl1 = null;
    target.tv0 = null;
    target.ll0 = null;
    target.Spinner1 = null;
    target.OtherHospital = null;
    target.ll1 = null;
    target.tv2 = null;
    target.ll2 = null;
    target.tv3 = null;
    target.ll3 = null;
    target.et5 = null;
    target.mTvRestText1 = null;
    target.et6 = null;
    target.mTvRestText2 = null;
    target.ll8 = null;
    target.ll6 = null;
    target.rl_All = null;

    // Cleared last, so the null check above can catch the next call.
    this.target = null;
  }
}
