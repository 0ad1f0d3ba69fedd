/*
 * Fills the view fields of HospitalInforAdapter.ViewHolder from a row by id and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * in the constructor with the field name in the message.
 */
package com.seltenor.sdny.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;

public class HospitalInforAdapter$ViewHolder_ViewBinding<T extends HospitalInforAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HospitalInforAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvHospitalImage = Utils.findRequiredViewAsType(source, R.id.ivHospitalImage, "field 'mIvHospitalImage'", CircleDraw.class);
        target.mTvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'mTvHospitalName'", TextView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'mTvIntroduction'", TextView.class);
        target.mLlall = Utils.findRequiredViewAsType(source, R.id.llall, "field 'mLlall'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHospitalImage = null;
        target.mTvHospitalName = null;
        target.mTvIntroduction = null;
        target.mLlall = null;

        this.target = null;
    }
}
