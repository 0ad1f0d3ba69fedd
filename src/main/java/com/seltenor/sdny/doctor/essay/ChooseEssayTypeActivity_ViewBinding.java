/*
 * Binds and unbinds the six views of ChooseEssayTypeActivity. The constructor looks up each id in
 * the source view and assigns it to the matching field, and unbind sets them all back to null.
 */
package com.seltenor.sdny.doctor.essay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class ChooseEssayTypeActivity_ViewBinding<T extends ChooseEssayTypeActivity > implements Unbinder {
    protected T target;

    /**
     * Utils.findRequiredViewAsType throws, naming the field in its message, when an id is missing
     * or belongs to another view type, so the layout must keep all six ids with these types.
     */
    @UiThread
    public ChooseEssayTypeActivity_ViewBinding( T target ,  View source ) {
        this.target = target;

        target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
        target.gvEssayType = Utils.findRequiredViewAsType(source, R.id.gvEssayType, "field 'gvEssayType'", GridView.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        target.ll_chose = Utils.findRequiredViewAsType(source, R.id.ll_chose, "field 'll_chose'", LinearLayout.class);

    }

    
    /**
     * May run only once. The target is cleared at the end, so a second call finds null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
         T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mHeaderWidget = null;
        target.gvEssayType = null;
        target.iv_check = null;
        target.tv_text = null;
        target.tvSubmit = null;
        target.ll_chose = null;

        this.target = null;
    }
}
