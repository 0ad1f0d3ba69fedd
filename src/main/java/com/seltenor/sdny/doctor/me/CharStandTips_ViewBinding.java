package com.seltenor.sdny.doctor.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

/**
 * Holds the two view fields of CharStandTips. They are filled once when this object is built and
 * set to null again in unbind.
 */
public class CharStandTips_ViewBinding<T extends CharStandTips> implements Unbinder {
  protected T target;

  @UiThread
  public CharStandTips_ViewBinding(T target, View source) {
    this.target = target;

    target.mMHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mMHeaderWidget'", HeaderWidget.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMHeaderWidget = null;
    target.mWebView = null;

    this.target = null;
  }
}
