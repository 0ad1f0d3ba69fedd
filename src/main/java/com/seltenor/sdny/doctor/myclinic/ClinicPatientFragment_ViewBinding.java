/*
 * Binds ClinicPatientFragment's seven view fields by id from the given root view, and fails when a
 * view is missing or has the wrong type. unbind sets all of them and the target to null, and a
 * second call to unbind throws.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class ClinicPatientFragment_ViewBinding<T extends ClinicPatientFragment> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
     * the id is absent or the view cannot be cast to the class.
     */
    @UiThread
    public ClinicPatientFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_Search, "field 'mRlSearch'", RelativeLayout.class);
        target.mTvCreateGroup = Utils.findRequiredViewAsType(source, R.id.tv_CreateGroup, "field 'mTvCreateGroup'", TextView.class);
        target.mElvList = Utils.findRequiredViewAsType(source, R.id.elv_list, "field 'mElvList'", ExpandableListView.class);
        target.mTvPatientNotice = Utils.findRequiredViewAsType(source, R.id.tv_PatientNotice, "field 'mTvPatientNotice'", TextView.class);
        target.mIvCloseNotice = Utils.findRequiredViewAsType(source, R.id.iv_CloseNotice, "field 'mIvCloseNotice'", ImageView.class);
        target.mRlNotice = Utils.findRequiredViewAsType(source, R.id.rl_Notice, "field 'mRlNotice'", RelativeLayout.class);
        target.mPtrvChat = Utils.findRequiredViewAsType(source, R.id.ptrvChat, "field 'mPtrvChat'", PullToRefreshView.class);
    }

    /**
     * The first call clears the fragment's view references so it does not keep stale views; the
     * cleared target makes any later call fail.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRlSearch = null;
        target.mTvCreateGroup = null;
        target.mElvList = null;
        target.mTvPatientNotice = null;
        target.mIvCloseNotice = null;
        target.mRlNotice = null;
        target.mPtrvChat = null;
        this.target = null;
    }
}
