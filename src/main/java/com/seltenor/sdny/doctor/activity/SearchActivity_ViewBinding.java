/*
 * Binds and releases the four views that SearchActivity declares with @BindView. The constructor
 * looks up each id in the source view and stores the result, checked against the expected type, in
 * the activity's field. Utils.findRequiredViewAsType throws when a view is missing or of another
 * type, naming the field in its message.
 */
package com.seltenor.sdny.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCloseBar = Utils.findRequiredViewAsType(source, R.id.iv_CloseBar, "field 'mIvCloseBar'", ImageView.class);
    target.mMHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mMHeaderWidget'", HeaderWidget.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'mEtSearch'", EditText.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_Search, "field 'mRvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws; otherwise all four fields are nulled
    // before the target is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCloseBar = null;
    target.mMHeaderWidget = null;
    target.mEtSearch = null;
    target.mRvSearch = null;

    this.target = null;
  }
}
