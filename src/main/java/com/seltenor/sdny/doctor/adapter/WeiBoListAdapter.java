/*
 * Shows a list of WeiBoBean posts, choosing per row how to present its text, a marked summary
 * panel, an image grid, the comment count and the time. A tap opens the post's comments and a long
 * press offers to copy the text or delete the user's own post. getView recycles rows through
 * ViewHolder, resets every state a row may carry, then fills it from the bean. Deletion is
 * asynchronous: the menu stores the chosen bean in mDeleteBean and calls DeleteWBEngine, whose
 * reply reaches onRetContent, which drops that bean from the shared list and refreshes. The
 * Context must be a BaseActivity, since dialogs and messages cast to it.
 */
package com.seltenor.sdny.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.CommentsByWIdActivity;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DeleteWBEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

@SuppressLint("ResourceAsColor")
public class WeiBoListAdapter extends BaseAdapter implements RetContentListener {


    public static final int PAGE_SIZE = 10;
    private List<WeiBoBean> mWeiBoList;
    private Context context;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mheadOption;
    private int mposition;
    /**
     * Set from the long-press menu and removed from the list on a successful reply. A second
     * delete started before the first reply replaces it.
     */
    private WeiBoBean mDeleteBean;
    /**
     * Created once per adapter and reporting back here through onRetContent.
     */
    private DeleteWBEngine mDeleteWBEngine;
    /**
     * Read once at construction. When null, no row offers delete and pending rows show an empty
     * name and head path.
     */
    private LoginBean mLoginBean;

    /**
     * The list is stored by reference, so removals after a delete change the caller's list too.
     */
    public WeiBoListAdapter(List<WeiBoBean> mWeiBoList, Context context) {
        this.mWeiBoList = mWeiBoList;
        this.context = context;
        mImageLoader = BaseApplication.mImageLoader;
        mheadOption = BaseApplication.mheadOption;
        mDeleteWBEngine = new DeleteWBEngine();
        mDeleteWBEngine.setRetContentListener(this);
        mLoginBean = SpHelper.getUser(context);
    }

    @Override
    public int getCount() {

        return mWeiBoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWeiBoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when a post is removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final WeiBoBean mWeiBoBean = mWeiBoList.get(position);
        ViewHolder holder = null;
        // A row is inflated only when there is none to recycle, and the holder rides on the view's
        // tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weibo, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //恢复可点击状态
        holder.mLlWeiBo.setEnabled(true);
        holder.mRlInfor.setEnabled(true);
        // Cleared because rows whose submit time lacks a "T" never set it below.
        holder.mTvSubmitTime.setText("");
        holder.mNoScrollgridview.setEnabled(true);
        holder.mNoScrollgridview.setAlpha(1f);
        //重置UI
        holder.mTvContent.setVisibility(View.GONE);
        holder.mIvInforImage.setVisibility(View.GONE);
        holder.mRlInfor.setVisibility(View.GONE);
        holder.mNoScrollgridview.setVisibility(View.GONE);

        holder.mTvName.setText(mWeiBoBean.getName());
        // The head image URL is the server prefix plus the bean's path. Pending rows redraw it
        // with the user's own head further down.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + mWeiBoBean.getHead(), holder.mIvHeadPhoto, mheadOption);

        final String wbcontent = mWeiBoBean.getContent();
        LogPrintUtils.printSystem("微博内容：" + wbcontent);
        if (!TextUtils.isEmpty(wbcontent)) {
            holder.mTvContent.setVisibility(View.VISIBLE);
            holder.mRlInfor.setVisibility(View.VISIBLE);

            // Content with the update marker shows only the text before it, clipped to two lines,
            // beside a fixed image on a framed panel.
            if (wbcontent.contains("#请更新您的应用#")) {
                // With limit -1, split keeps every piece and index 0 is the text before the first
                // marker, e.g. "abc#请更新您的应用#xyz" gives "abc".
                holder.mTvContent.setText(wbcontent.split("#请更新您的应用#", -1)[0]);

                holder.mTvContent.setMaxLines(2);//最多两行
                holder.mTvContent.setEllipsize(TextUtils.TruncateAt.END);//结尾省略号
                mImageLoader.displayImage("drawable://" + R.drawable.refsh_wb, holder.mIvInforImage, BaseApplication.mOptions);
                holder.mIvInforImage.setVisibility(View.VISIBLE);//显示图片
                holder.mRlInfor.setBackgroundColor(context.getResources().getColor(R.color.main_frame));
                holder.mRlInfor.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));//padding
            } else if (wbcontent.contains("**患教短文**")) {
                // The asterisks are escaped because split takes a regex while contains takes plain
                // text. "abc**患教短文**xyz" gives "abc".
                holder.mTvContent.setText(wbcontent.split("\\*\\*患教短文\\*\\*", -1)[0]);

                holder.mTvContent.setMaxLines(2);//最多两行
                holder.mTvContent.setEllipsize(TextUtils.TruncateAt.END);//结尾省略号
                mImageLoader.displayImage("drawable://" + R.drawable.h_title, holder.mIvInforImage, BaseApplication.mOptions);
                holder.mIvInforImage.setVisibility(View.VISIBLE);//显示图片
                holder.mRlInfor.setBackgroundColor(context.getResources().getColor(R.color.main_frame));
                holder.mRlInfor.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));//padding
            } else {
                // Plain content undoes the clipping, image and framing that a recycled row may
                // still carry from a marked post.
                holder.mTvContent.setText(wbcontent);
                holder.mTvContent.setMaxLines(Integer.MAX_VALUE);
                holder.mTvContent.setEllipsize(null);

                holder.mIvInforImage.setVisibility(View.GONE);//隐藏图片
                // 0 is a fully transparent colour.
                holder.mRlInfor.setBackgroundColor(0);
                holder.mRlInfor.setPadding(0, 0, 0, 0);//padding
            }

        }
        String picture = mWeiBoBean.getImage();
        LogPrintUtils.printSystem("圈子发布微博图片 = " + picture);
        // The literal text "null" counts as no image. Writing "" back into the bean makes the
        // later getImage checks see an empty string.
        if ("null".equals(picture)) {
            picture = "";
            mWeiBoBean.setImage("");
        }
        //更新软件的显示图片
        if ((mWeiBoBean.isIfIsUpService() && !TextUtils.isEmpty(picture)) || (!TextUtils.isEmpty(picture)) && mWeiBoBean.getImage().contains("img")) {
            holder.mNoScrollgridview.setVisibility(View.VISIBLE);

            List<String> imageList = new ArrayList<>();
            // Several paths are joined by ';', so "a.png;b.png" yields two grid items. split drops
            // trailing empty pieces.
            if (mWeiBoBean.getImage().contains(";")) {
                String[] temp = mWeiBoBean.getImage().split(";");
                for (String str : temp) {
                    imageList.add(str);
                }
            } else {
                imageList.add(mWeiBoBean.getImage());
            }

            WeiBoGvArchAdapter adapter = null;
            // The pending flag is handed to the grid adapter along with the paths.
            if (mWeiBoBean.isIfIsUpService())
                adapter = new WeiBoGvArchAdapter(context, imageList, true);
            else
                adapter = new WeiBoGvArchAdapter(context, imageList, false);

            holder.mNoScrollgridview.setAdapter(adapter);
        }
        // The count is a string, and null or empty shows "0".
        if (!TextUtils.isEmpty(mWeiBoBean.getCommentsCount())) {
            holder.mTvCommentsCount.setText(mWeiBoBean.getCommentsCount());
        } else {
            holder.mTvCommentsCount.setText("0");
        }
        //更新软件数据
        if (mWeiBoBean.isIfIsUpService()) {
            //头像
            mImageLoader.displayImage(AppParamater.connetsUpPhoto + (mLoginBean == null ? "" : mLoginBean.getHead()), holder.mIvHeadPhoto, BaseApplication.mOptions);
            // Pending rows show the logged-in user's name and "刚刚" instead of the bean's own data.
            holder.mTvName.setText(mLoginBean == null ? "" : mLoginBean.getRealname());
            holder.mTvSubmitTime.setText("刚刚");

            //设置信息不可点，只能点评论
            holder.mLlWeiBo.setEnabled(false);
            holder.mRlInfor.setEnabled(false);
            holder.mNoScrollgridview.setEnabled(false);
            holder.mNoScrollgridview.setAlpha(0.3f);
            // Returning here skips the time formatting and both listeners, leaving only the
            // disabled state set above.
            return view;
        }
        // A time of the form dateTtime becomes "date time" before DateUtils.friendly_time turns it
        // into relative text. Only the first two pieces are used.
        if (mWeiBoBean.getSubmitTime().contains("T")) {
            String time = mWeiBoBean.getSubmitTime().split("T")[0] + " " + mWeiBoBean.getSubmitTime().split("T")[1];
            String time2 = DateUtils.friendly_time(time);
            holder.mTvSubmitTime.setText(time2);
        }


        // A tap opens the comments screen for this post.
        holder.mLlWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCommetsActiv(mWeiBoBean);
            }
        });

        // onLongClick returns true in every case, so a long press never also counts as a tap.
        holder.mLlWeiBo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Keeps the row index of the last long press.
                mposition = position;

                final List<String> list = new ArrayList<>();
                boolean canCopy = true;//可以复制
                boolean canDel = false;
                // Copy is refused for empty content and for marked posts, whose stored text
                // contains the marker.
                if (TextUtils.isEmpty(wbcontent) || wbcontent.contains("#请更新您的应用#") || wbcontent.contains("**患教短文**"))
                    canCopy = false;
                // Delete is offered only when the post's user id equals the logged-in user's.
                if (mLoginBean != null && mWeiBoBean.getUserId().equals(mLoginBean.getUserId()))
                    canDel = true;

                LogPrintUtils.printSystem("canDel = " + canDel + ",canCopy = " + canCopy);
                // With nothing to offer, no dialog is shown.
                if (!canCopy && !canDel) return true;

                if (canCopy)
                    list.add("复制文字");
                if (canDel)
                    list.add("删除");

                DialogManager manager = new DialogManager(context);
                manager.setTextSize(16);
                manager.setTextpadding(15);
                manager.setTextGravity(Gravity.CENTER);

                manager.showSelectBtnDialog(list);
                manager.setOnItemClickListener(new DialogManager.OnItemClickListenr() {
                    @Override
                    public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The choice is read from the tapped item's text, so these case labels
                        // must stay identical to the strings added to list.
                        String item = ((TextView) view).getText().toString();
                        switch (item) {
                            case "删除":
                                // Recorded so onRetContent knows which bean to drop once the
                                // server answers.
                                mDeleteBean = mWeiBoBean;
                                mDeleteWBEngine.deletewb(mWeiBoBean.getId(), "GET");

                                ((BaseActivity) context).showAppProgressDialog(context.getString(R.string.str_loading), true);
                                break;

                            case "复制文字":
                                /**复制到剪切板**/
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The full content is copied, not the shortened text shown in the
                                // row.
                                cmb.setText(wbcontent);

                                ((BaseActivity) context).showMsgShortTime("复制到剪切板了");
                                break;
                        }
                    }
                });
                return true;
            }
        });

        return view;
    }


    public class ViewHolder {

        @BindView(R.id.ivHeadPhoto)
        CircleDraw mIvHeadPhoto;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvSubmitTime)
        TextView mTvSubmitTime;
        @BindView(R.id.ivInforImage)
        ImageView mIvInforImage;
        @BindView(R.id.tvContent)
        TextView mTvContent;
        @BindView(R.id.rlInfor)
        RelativeLayout mRlInfor;
        @BindView(R.id.noScrollgridview)
        NoScrollGridView mNoScrollgridview;
        @BindView(R.id.tvCommentsCount)
        TextView mTvCommentsCount;
        @BindView(R.id.llWeiBo)
        RelativeLayout mLlWeiBo;

        /**
         * ButterKnife.bind fills the annotated fields through
         * WeiBoListAdapter$ViewHolder_ViewBinding, which throws if an id is missing from the row
         * layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Passes the post to CommentsByWIdActivity as intent extras, one per bean field, under these
     * key names.
     */
    private void gotoCommetsActiv(WeiBoBean mWeiBoBean) {
        Intent intent = new Intent();
        intent.setClass(context, CommentsByWIdActivity.class);

        intent.putExtra("weiboId", mWeiBoBean.getId());
        intent.putExtra("content", mWeiBoBean.getContent());
        intent.putExtra("time", mWeiBoBean.getSubmitTime());
        intent.putExtra("commentsCount", mWeiBoBean.getCommentsCount());
        intent.putExtra("name", mWeiBoBean.getName());
        intent.putExtra("Image", mWeiBoBean.getImage());
        intent.putExtra("head", mWeiBoBean.getHead());
        intent.putExtra("userId", mWeiBoBean.getUserId());
        intent.putExtra("fromUserMobile", mWeiBoBean.getMobile());


        context.startActivity(intent);
    }


    /**
     * Called by the engine when a request returns. The progress dialog opened by the delete choice
     * is dismissed first, whatever the result.
     */
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T mData) {
        ((BaseActivity) context).dismissCurAppDialog();

        // Only delete replies are acted on. Status 1 counts as success, and any other status is
        // shown inside the failure message.
        if (engineClass == DeleteWBEngine.class)
            if (mData.getStatus() == 1) {
                ((BaseActivity) context).showMsgShortTime("成功删除该微博");

                // Removes the post chosen for deletion.
                mWeiBoList.remove(mDeleteBean);
                // Redraws the list without the removed post.
                this.notifyDataSetChanged();
            } else {
                ((BaseActivity) context).showMsgShortTime("删除失败" + mData.getStatus());
            }
    }
}
