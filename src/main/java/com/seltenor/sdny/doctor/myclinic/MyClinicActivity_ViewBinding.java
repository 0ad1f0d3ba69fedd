/*
 * Wires MyClinicActivity's @BindView fields to views found by id in a source view and clears them
 * again on unbind. The constructor fills all fifteen fields, checking that each id exists and has
 * the expected type. unbind nulls those same fields and drops the target, so calling it a second
 * time throws.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

/**
 * T is bounded by MyClinicActivity so the package-private view fields can be assigned directly.
 */
public class MyClinicActivity_ViewBinding<T extends MyClinicActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public MyClinicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.mMHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mMHeaderWidget'", HeaderWidget.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_Content, "field 'mRlContent'", RelativeLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_Bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mIvPatient = Utils.findRequiredViewAsType(source, R.id.iv_Patient, "field 'mIvPatient'", ImageView.class);
    target.mTvPatient = Utils.findRequiredViewAsType(source, R.id.tv_Patient, "field 'mTvPatient'", TextView.class);
    target.mRlPatient = Utils.findRequiredViewAsType(source, R.id.rl_Patient, "field 'mRlPatient'", RelativeLayout.class);
    target.mIvReferral = Utils.findRequiredViewAsType(source, R.id.iv_Referral, "field 'mIvReferral'", ImageView.class);
    target.mTvReferral = Utils.findRequiredViewAsType(source, R.id.tv_Referral, "field 'mTvReferral'", TextView.class);
    target.mRlReferral = Utils.findRequiredViewAsType(source, R.id.rl_Referral, "field 'mRlReferral'", RelativeLayout.class);
    target.mIvSetCode = Utils.findRequiredViewAsType(source, R.id.iv_setCode, "field 'mIvSetCode'", ImageView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_Send, "field 'mBtnSend'", Button.class);
    target.mBtnReceive = Utils.findRequiredViewAsType(source, R.id.btn_Receive, "field 'mBtnReceive'", Button.class);
    target.mRlButton = Utils.findRequiredViewAsType(source, R.id.rl_Button, "field 'mRlButton'", RelativeLayout.class);
    target.mTvNoticeSend = Utils.findRequiredViewAsType(source, R.id.tv_NoticeSend, "field 'mTvNoticeSend'", TextView.class);
    target.mTvNoticeReceive = Utils.findRequiredViewAsType(source, R.id.tv_NoticeReceive, "field 'mTvNoticeReceive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding its views after teardown.
    target.mMHeaderWidget = null;
    target.mRlContent = null;
    target.mRlBottom = null;
    target.mIvPatient = null;
    target.mTvPatient = null;
    target.mRlPatient = null;
    target.mIvReferral = null;
    target.mTvReferral = null;
    target.mRlReferral = null;
    target.mIvSetCode = null;
    target.mBtnSend = null;
    target.mBtnReceive = null;
    target.mRlButton = null;
    target.mTvNoticeSend = null;
    target.mTvNoticeReceive = null;

    // Dropping the target marks the bindings cleared for the guard above.
    this.target = null;
  }
}
