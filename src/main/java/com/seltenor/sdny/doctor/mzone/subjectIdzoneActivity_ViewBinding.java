/*
 * Binds the activity's annotated view fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type, and unbind
 * nulls the same seven fields.
 */
package com.seltenor.sdny.doctor.mzone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class subjectIdzoneActivity_ViewBinding<T extends subjectIdzoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public subjectIdzoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or the view has
    // the wrong type, and the quoted field name goes into that message.
    target.btSend = Utils.findRequiredViewAsType(source, R.id.btSend, "field 'btSend'", Button.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvcon = Utils.findRequiredViewAsType(source, R.id.tvcon, "field 'tvcon'", TextView.class);
    target.lvWeiBoList = Utils.findRequiredViewAsType(source, R.id.lvWeiBoList, "field 'lvWeiBoList'", ListView.class);
    target.ptrvWeiBo = Utils.findRequiredViewAsType(source, R.id.ptrvWeiBo, "field 'ptrvWeiBo'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btSend = null;
    target.mHeaderWidget = null;
    target.iv1 = null;
    target.tvtitle = null;
    target.tvcon = null;
    target.lvWeiBoList = null;
    target.ptrvWeiBo = null;

    this.target = null;
  }
}
