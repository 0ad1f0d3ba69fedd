/*
 * Binds the four view fields of WeiboListByUserIdActivity from a root view, and clears them again.
 * The constructor looks up each view by id with Utils.findRequiredViewAsType, which throws when
 * the view is absent or of another type; the quoted field text is used in the error message.
 * unbind nulls those fields and the stored target.
 */
package com.seltenor.sdny.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class WeiboListByUserIdActivity_ViewBinding<T extends WeiboListByUserIdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeiboListByUserIdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_CommentsIcon = Utils.findRequiredViewAsType(source, R.id.iv_CommentsIcon, "field 'iv_CommentsIcon'", ImageView.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.lvWeiBoByIdList = Utils.findRequiredViewAsType(source, R.id.lvWeiBoByIdList, "field 'lvWeiBoByIdList'", ListView.class);
    target.ptrvWeiBoById = Utils.findRequiredViewAsType(source, R.id.ptrvWeiBoById, "field 'ptrvWeiBoById'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_CommentsIcon = null;
    target.mHeaderWidget = null;
    target.lvWeiBoByIdList = null;
    target.ptrvWeiBoById = null;

    this.target = null;
  }
}
