/*
 * Binds and releases the header and question list of UserQuestionHistoryListActivity. Each view is
 * looked up by id in the source view, checked against its type, and stored in the activity's
 * field. A missing or mistyped view throws, naming the field.
 */
package com.seltenor.sdny.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class UserQuestionHistoryListActivity_ViewBinding<T extends UserQuestionHistoryListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserQuestionHistoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.mRlQuestionList = Utils.findRequiredViewAsType(source, R.id.rl_questionList, "field 'mRlQuestionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.mRlQuestionList = null;

    this.target = null;
  }
}
