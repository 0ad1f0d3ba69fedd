/*
 * Connects the five @BindView fields of LayArchivesActivity. The constructor looks up each id in
 * the source view, checks its class and stores it in the matching activity field. unbind clears
 * those same fields and drops the target, so a second call throws IllegalStateException.
 */
package com.seltenor.sdny.doctor.only;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.CYDragListView;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class LayArchivesActivity_ViewBinding<T extends LayArchivesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LayArchivesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted field name appears in that error.
    target.mmHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mmHeaderWidget'", HeaderWidget.class);
    target.mivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'mivLine'", ImageView.class);
    target.mlvLayArchives = Utils.findRequiredViewAsType(source, R.id.lvLayArchives, "field 'mlvLayArchives'", CYDragListView.class);
    target.mptrvLayArchives = Utils.findRequiredViewAsType(source, R.id.ptrvLayArchives, "field 'mptrvLayArchives'", PullToRefreshView.class);
    target.mllEmptyList = Utils.findRequiredViewAsType(source, R.id.llEmptyList, "field 'mllEmptyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mmHeaderWidget = null;
    target.mivLine = null;
    target.mlvLayArchives = null;
    target.mptrvLayArchives = null;
    target.mllEmptyList = null;

    // Clearing the target is what makes any later unbind call fail the guard above.
    this.target = null;
  }
}
