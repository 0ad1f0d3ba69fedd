/*
 * Binds the eight view fields of a WeiBoListBysubidAdapter.ViewHolder to the views found under a
 * row's root view, and clears them again on unbind. The constructor must run first. unbind may run
 * only once, because it nulls target and a second call throws.
 */
package com.seltenor.sdny.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;

public class WeiBoListBysubidAdapter$ViewHolder_ViewBinding<T extends WeiBoListBysubidAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WeiBoListBysubidAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. If the id is missing under source, or the view has another
        // type, findRequiredViewAsType throws, and the quoted field name identifies which binding
        // failed.
        target.mIvInforImage = Utils.findRequiredViewAsType(source, R.id.ivInforImage, "field 'mIvInforImage'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mRlInfor = Utils.findRequiredViewAsType(source, R.id.rlInfor, "field 'mRlInfor'", RelativeLayout.class);
        target.mNoScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'mNoScrollgridview'", NoScrollGridView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tvSubmitTime, "field 'mTvSubmitTime'", TextView.class);
        target.mTvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tvCommentsCount, "field 'mTvCommentsCount'", TextView.class);
        target.mLlWeiBo = Utils.findRequiredViewAsType(source, R.id.llWeiBo, "field 'mLlWeiBo'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so a second unbind fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvInforImage = null;
        target.mTvContent = null;
        target.mRlInfor = null;
        target.mNoScrollgridview = null;
        target.mTvName = null;
        target.mTvSubmitTime = null;
        target.mTvCommentsCount = null;
        target.mLlWeiBo = null;

        // Dropping the holder reference last is what lets the guard above reject later calls.
        this.target = null;
    }
}
