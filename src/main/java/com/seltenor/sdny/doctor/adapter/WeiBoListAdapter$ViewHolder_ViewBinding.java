/*
 * Copies the views of one post row into the fields of a WeiBoListAdapter.ViewHolder and clears
 * those fields again. The constructor looks up each field's resource id under source, checks the
 * view's type and stores it in the holder. unbind sets every field and the target back to null,
 * and a second call throws.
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
import com.seltenor.sdny.doctor.roundimage.CircleDraw;

public class WeiBoListAdapter$ViewHolder_ViewBinding<T extends WeiBoListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder from construction until unbind. It is null afterwards, and the guard in
   * unbind tests exactly that.
   */
  protected T target;

  @UiThread
  public WeiBoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // class. The quoted text names the field in that error.
    target.mIvHeadPhoto = Utils.findRequiredViewAsType(source, R.id.ivHeadPhoto, "field 'mIvHeadPhoto'", CircleDraw.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tvSubmitTime, "field 'mTvSubmitTime'", TextView.class);
    target.mIvInforImage = Utils.findRequiredViewAsType(source, R.id.ivInforImage, "field 'mIvInforImage'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mRlInfor = Utils.findRequiredViewAsType(source, R.id.rlInfor, "field 'mRlInfor'", RelativeLayout.class);
    target.mNoScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'mNoScrollgridview'", NoScrollGridView.class);
    target.mTvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tvCommentsCount, "field 'mTvCommentsCount'", TextView.class);
    target.mLlWeiBo = Utils.findRequiredViewAsType(source, R.id.llWeiBo, "field 'mLlWeiBo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeadPhoto = null;
    target.mTvName = null;
    target.mTvSubmitTime = null;
    target.mIvInforImage = null;
    target.mTvContent = null;
    target.mRlInfor = null;
    target.mNoScrollgridview = null;
    target.mTvCommentsCount = null;
    target.mLlWeiBo = null;

    // Dropping the reference lets the holder be collected and arms the guard above.
    this.target = null;
  }
}
