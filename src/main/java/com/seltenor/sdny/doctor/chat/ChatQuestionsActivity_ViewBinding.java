/*
 * Looks up each view of a ChatQuestionsActivity layout by id and stores it in the matching field
 * of that activity, then clears those fields again in unbind. The constructor must run with the
 * inflated layout as source before the activity uses any of these fields. unbind may be called
 * only once: afterwards the activity's view fields are null and a second call throws.
 */
package com.seltenor.sdny.doctor.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import org.telrerex.media.audiorecordbutton.AudioRecordButton;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class ChatQuestionsActivity_ViewBinding<T extends ChatQuestionsActivity> implements Unbinder {
  /**
   * Holds the activity while its views are bound; it becomes null in unbind, and that is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ChatQuestionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the quoted
    // field when the id is missing from source or the view is not of the given class. So all 23
    // ids must exist in the layout with these types.
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.mHeaderWidget = Utils.findRequiredViewAsType(source, R.id.mHeaderWidget, "field 'mHeaderWidget'", HeaderWidget.class);
    target.lvChatList = Utils.findRequiredViewAsType(source, R.id.lvChatList, "field 'lvChatList'", ListView.class);
    target.ptrvChat = Utils.findRequiredViewAsType(source, R.id.ptrvChat, "field 'ptrvChat'", PullToRefreshView.class);
    // The field name and id differ here and on the next two lines: mTvDesc comes from tvDesc,
    // mLlEmptyList from llEmptyList, and mTvReplayAndClose from tv_replayAndClose, which is cast
    // to Button.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLlEmptyList = Utils.findRequiredViewAsType(source, R.id.llEmptyList, "field 'mLlEmptyList'", LinearLayout.class);
    target.mTvReplayAndClose = Utils.findRequiredViewAsType(source, R.id.tv_replayAndClose, "field 'mTvReplayAndClose'", Button.class);
    target.mTvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'mTvReplay'", Button.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.ivChange, "field 'ivChange'", ImageView.class);
    target.btn_Record = Utils.findRequiredViewAsType(source, R.id.btn_Record, "field 'btn_Record'", AudioRecordButton.class);
    target.etConent = Utils.findRequiredViewAsType(source, R.id.etConent, "field 'etConent'", EditText.class);
    target.btn_OpenQuickAnswer = Utils.findRequiredViewAsType(source, R.id.btn_OpenQuickAnswer, "field 'btn_OpenQuickAnswer'", Button.class);
    target.btsend = Utils.findRequiredViewAsType(source, R.id.btsend, "field 'btsend'", Button.class);
    target.btmore = Utils.findRequiredViewAsType(source, R.id.btmore, "field 'btmore'", Button.class);
    target.mLlcoment = Utils.findRequiredViewAsType(source, R.id.llcoment, "field 'mLlcoment'", LinearLayout.class);
    target.rlComments = Utils.findRequiredViewAsType(source, R.id.rlComments, "field 'rlComments'", RelativeLayout.class);
    target.rv_QuickAnswerList = Utils.findRequiredViewAsType(source, R.id.rv_QuickAnswerList, "field 'rv_QuickAnswerList'", RecyclerView.class);
    target.btn_EditPhrase = Utils.findRequiredViewAsType(source, R.id.btn_EditPhrase, "field 'btn_EditPhrase'", Button.class);
    target.ll_HaveContent = Utils.findRequiredViewAsType(source, R.id.ll_HaveContent, "field 'll_HaveContent'", LinearLayout.class);
    target.btn_AddQuickAnswer = Utils.findRequiredViewAsType(source, R.id.btn_AddQuickAnswer, "field 'btn_AddQuickAnswer'", Button.class);
    target.ll_NoQuickContent = Utils.findRequiredViewAsType(source, R.id.ll_NoQuickContent, "field 'll_NoQuickContent'", LinearLayout.class);
    target.rl_QuickAnswer = Utils.findRequiredViewAsType(source, R.id.rl_QuickAnswer, "field 'rl_QuickAnswer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the activity no longer holds references to these views once
    // unbinding is done.
    target.iv_more = null;
    target.mHeaderWidget = null;
    target.lvChatList = null;
    target.ptrvChat = null;
    target.mTvDesc = null;
    target.mLlEmptyList = null;
    target.mTvReplayAndClose = null;
    target.mTvReplay = null;
    target.ll_reply = null;
    target.ivChange = null;
    target.btn_Record = null;
    target.etConent = null;
    target.btn_OpenQuickAnswer = null;
    target.btsend = null;
    target.btmore = null;
    target.mLlcoment = null;
    target.rlComments = null;
    target.rv_QuickAnswerList = null;
    target.btn_EditPhrase = null;
    target.ll_HaveContent = null;
    target.btn_AddQuickAnswer = null;
    target.ll_NoQuickContent = null;
    target.rl_QuickAnswer = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
