/*
 * Binds the seven @BindView fields of MyFriendActivity to the views with matching ids under the
 * given root view, and sets them back to null on unbind.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class MyFriendActivity_ViewBinding<T extends MyFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.contactsListView = Utils.findRequiredViewAsType(source, R.id.contacts_list_view, "field 'contactsListView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.btn_btn3 = Utils.findRequiredViewAsType(source, R.id.btn_btn3, "field 'btn_btn3'", Button.class);
    target.section_toast_text = Utils.findRequiredViewAsType(source, R.id.section_toast_text, "field 'section_toast_text'", TextView.class);
    target.section_toast_layout = Utils.findRequiredViewAsType(source, R.id.section_toast_layout, "field 'section_toast_layout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderWidget = null;
    target.contactsListView = null;
    target.title = null;
    target.titleLayout = null;
    target.btn_btn3 = null;
    target.section_toast_text = null;
    target.section_toast_layout = null;

    this.target = null;
  }
}
