/*
 * Wires the four @BindView fields of MyPrestigeDetailActivity to views under the given root, and
 * sets them back to null on unbind. Each lookup goes through findRequiredViewAsType, which fails
 * with the quoted field description if the id is missing or the view is of another type.
 */
package com.seltenor.sdny.doctor.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class MyPrestigeDetailActivity_ViewBinding<T extends MyPrestigeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPrestigeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnHelp = Utils.findRequiredViewAsType(source, R.id.btn_Help, "field 'mBtnHelp'", Button.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.lvCreditsDetail = Utils.findRequiredViewAsType(source, R.id.lvCreditsDetail, "field 'lvCreditsDetail'", ListView.class);
    target.ptrvCreditsList = Utils.findRequiredViewAsType(source, R.id.ptrvCreditsList, "field 'ptrvCreditsList'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: target is cleared at the end, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnHelp = null;
    target.mHeaderWidget = null;
    target.lvCreditsDetail = null;
    target.ptrvCreditsList = null;

    this.target = null;
  }
}
