/*
 * Finds the header, list and pull-to-refresh views by id in the given source view and stores them
 * in the activity's fields, failing if a view is missing or has the wrong type. unbind sets those
 * fields back to null and drops the target.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class MyMedicalRecordActivity_ViewBinding<T extends MyMedicalRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyMedicalRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.lvMedicalRecord = Utils.findRequiredViewAsType(source, R.id.lvMedicalRecord, "field 'lvMedicalRecord'", ListView.class);
    target.ptrvList = Utils.findRequiredViewAsType(source, R.id.ptrvList, "field 'ptrvList'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.lvMedicalRecord = null;
    target.ptrvList = null;

    this.target = null;
  }
}
