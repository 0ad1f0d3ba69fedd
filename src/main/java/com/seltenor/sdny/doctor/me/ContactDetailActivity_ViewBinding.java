/*
 * Binds the views of a contact detail screen to fields of the given activity and later clears
 * them. The constructor finds each view by resource id inside the source view and stores it on the
 * target. unbind sets every one of those fields to null and then drops the target. Bindings must
 * therefore be made before unbind is called, and unbind may run only once.
 */
package com.seltenor.sdny.doctor.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;

public class ContactDetailActivity_ViewBinding<T extends ContactDetailActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills. It becomes null once unbind has run, which is how a
   * second unbind call is detected.
   */
  protected T target;

  @UiThread
  public ContactDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.iv_HeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_HeadPhoto, "field 'iv_HeadPhoto'", ImageView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tv_Name'", TextView.class);
    target.tv_JobTittle = Utils.findRequiredViewAsType(source, R.id.tv_JobTittle, "field 'tv_JobTittle'", TextView.class);
    target.rl_Article = Utils.findRequiredViewAsType(source, R.id.rl_Article, "field 'rl_Article'", RelativeLayout.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.gv_photo = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gv_photo'", NoScrollGridView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.rl_Album = Utils.findRequiredViewAsType(source, R.id.rl_Album, "field 'rl_Album'", RelativeLayout.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    // The view with layout id btn_del goes into the field mBtnDel. The quoted text names the
    // field, not the id.
    target.mBtnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'mBtnDel'", Button.class);
    target.ll_registered = Utils.findRequiredViewAsType(source, R.id.ll_registered, "field 'll_registered'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rl_invite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rl_invite'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is read into a local once, so the null check and every clearing step use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.iv_HeadPhoto = null;
    target.tv_Name = null;
    target.tv_JobTittle = null;
    target.rl_Article = null;
    target.tv_hospital = null;
    target.tv_department = null;
    target.gv_photo = null;
    target.iv1 = null;
    target.rl_Album = null;
    target.btn_add = null;
    target.mBtnDel = null;
    target.ll_registered = null;
    target.tv_phone = null;
    target.rl_invite = null;

    // Clearing the target last is what makes any later unbind fail with the already-cleared error.
    this.target = null;
  }
}
