/*
 * Finds the eight views of the hospital-by-grade screen in source and stores them in the
 * activity's fields. On unbind it nulls those same fields so the activity no longer holds the
 * views, and target is cleared last to mark the binding as spent.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class FindHospitalByGradeActivity_ViewBinding<T extends FindHospitalByGradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FindHospitalByGradeActivity_ViewBinding(T target, View source) {
    // target is stored first so that unbind later clears fields on this same instance.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops construction with an
    // error that names the quoted field.
    target.mMHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mMHeaderWidget'", HeaderWidget.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_Province, "field 'mTvProvince'", TextView.class);
    target.mIvProvince = Utils.findRequiredViewAsType(source, R.id.iv_Province, "field 'mIvProvince'", ImageView.class);
    target.mLlProvince = Utils.findRequiredViewAsType(source, R.id.ll_Province, "field 'mLlProvince'", LinearLayout.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_City, "field 'mTvCity'", TextView.class);
    target.mIvCity = Utils.findRequiredViewAsType(source, R.id.iv_City, "field 'mIvCity'", ImageView.class);
    target.mLlCity = Utils.findRequiredViewAsType(source, R.id.ll_City, "field 'mLlCity'", LinearLayout.class);
    target.mLvDataList = Utils.findRequiredViewAsType(source, R.id.lvDataList, "field 'mLvDataList'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this check with target already null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMHeaderWidget = null;
    target.mTvProvince = null;
    target.mIvProvince = null;
    target.mLlProvince = null;
    target.mTvCity = null;
    target.mIvCity = null;
    target.mLlCity = null;
    target.mLvDataList = null;

    this.target = null;
  }
}
