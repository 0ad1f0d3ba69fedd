/*
 * Finds the header widget, the two indicators and the pager by id in the given source view and
 * stores them in the activity's fields, failing if a view is missing or has the wrong type. unbind
 * sets those four fields back to null and drops the target.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReferralArchiveActivity_ViewBinding<T extends ReferralArchiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReferralArchiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mMHeaderWidget'", HeaderWidget.class);
    target.mMagicIndicator1 = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'mMagicIndicator1'", MagicIndicator.class);
    // The pager must exist before initData, because both indicator setups add listeners to it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator2 = Utils.findRequiredViewAsType(source, R.id.magic_indicator2, "field 'mMagicIndicator2'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target at the end of the method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMHeaderWidget = null;
    target.mMagicIndicator1 = null;
    target.mViewPager = null;
    target.mMagicIndicator2 = null;

    this.target = null;
  }
}
