/*
 * Connects the eight views of BabyInforDetailActivity to its fields and later clears them. The
 * constructor finds each id in source, casts the view to the field's type and assigns it to
 * target. unbind sets those fields and target to null, so it can succeed only once.
 */
package com.seltenor.sdny.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class BabyInforDetailActivity_ViewBinding<T extends BabyInforDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BabyInforDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_Share = Utils.findRequiredViewAsType(source, R.id.rl_Share, "field 'rl_Share'", RelativeLayout.class);
    target.rl_Del = Utils.findRequiredViewAsType(source, R.id.rl_Del, "field 'rl_Del'", RelativeLayout.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.etConent = Utils.findRequiredViewAsType(source, R.id.etConent, "field 'etConent'", EditText.class);
    target.btsend = Utils.findRequiredViewAsType(source, R.id.btsend, "field 'btsend'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
    target.llEmptyList = Utils.findRequiredViewAsType(source, R.id.llEmptyList, "field 'llEmptyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_Share = null;
    target.rl_Del = null;
    target.mHeaderWidget = null;
    target.mWebView = null;
    target.etConent = null;
    target.btsend = null;
    target.progressBar = null;
    target.llEmptyList = null;

    this.target = null;
  }
}
