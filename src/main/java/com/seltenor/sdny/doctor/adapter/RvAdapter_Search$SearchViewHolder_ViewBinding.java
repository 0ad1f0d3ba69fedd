/*
 * Connects the six @BindView fields of a RvAdapter_Search.SearchViewHolder to views found by id in
 * the row layout, and clears them again in unbind. The constructor needs the inflated row view as
 * source, and unbind may run only once per binding.
 */
package com.seltenor.sdny.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;

public class RvAdapter_Search$SearchViewHolder_ViewBinding<T extends RvAdapter_Search.SearchViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RvAdapter_Search$SearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. The layout must therefore contain all six ids with matching view classes.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'mTvSex'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_Age, "field 'mTvAge'", TextView.class);
    target.mTvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_Diagnosis, "field 'mTvDiagnosis'", TextView.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_Group, "field 'mTvGroup'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mTvDiagnosis = null;
    target.mTvGroup = null;
    target.mRlContent = null;

    this.target = null;
  }
}
