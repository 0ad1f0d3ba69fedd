/*
 * Feeds a list of WeiBoBean posts into a list widget, one recycled row per post, and handles row
 * clicks, text copying and deletion. getView resets each reused row and then fills in the name,
 * content, image grid, comment count and time; it also attaches click and long-press listeners. A
 * click opens CommentsByWIdActivity with the post's fields as extras, and a long press offers copy
 * and/or delete in a dialog. Deletion is asynchronous: the post is remembered in a field, the
 * request goes to DeleteWBEngine, and onRetContent removes that post from the shared list and
 * refreshes the rows.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.seltenor.sdny.doctor.engine.CollectEngine;
import com.seltenor.sdny.doctor.engine.DeleteWBEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class WeiBoListBysubidAdapter extends BaseAdapter implements RetContentListener {


    public static final int PAGE_SIZE = 10;
    private Context context;
    /**
     * The caller's list is kept as passed, so removals in onRetContent change that same list.
     */
    private List<WeiBoBean> mWeiBoList;

    protected Dialog mAppDialog;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Read once in the constructor. When it is null, row clicks do nothing and delete is never
     * offered.
     */
    private LoginBean mLoginBean;
    private int mposition;
    /**
     * The post whose delete request is pending; onRetContent removes this object when the reply
     * reports success.
     */
    private WeiBoBean mDeletingBean;
    private DeleteWBEngine mDeleteWBEngine;
    private CollectEngine mCollectEngine;


    /**
     * Both engines report back to this adapter through onRetContent, so their listeners are set
     * here, before any request can be sent.
     */
    public WeiBoListBysubidAdapter(List<WeiBoBean> mWeiBoList, Context context) {
        this.mWeiBoList = mWeiBoList;
        this.context = context;
        this.mImageLoader = BaseApplication.mImageLoader;
        this.mOptions = BaseApplication.mOptions;
        this.mLoginBean = SpHelper.getUser(context);
        mDeleteWBEngine = new DeleteWBEngine();
        mDeleteWBEngine.setRetContentListener(this);
        mCollectEngine = new CollectEngine();
        mCollectEngine.setRetContentListener(this);
    }

    @Override
    public int getCount() {
        return mWeiBoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mWeiBoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift after a row is deleted.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder = null;

        final WeiBoBean mWeiBoBean = mWeiBoList.get(position);
        // An inflated row stores its ViewHolder in its tag, and a recycled row gets it back from
        // there.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weibobyid, viewGroup, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Anything set below for only some rows is reset first, because a recycled view still
        // carries the previous post's visibility, enabled state, alpha and time text.
        mHolder.mLlWeiBo.setEnabled(true);


        mHolder.mRlInfor.setEnabled(true);
        mHolder.mTvSubmitTime.setText("");
        mHolder.mNoScrollgridview.setEnabled(true);
        mHolder.mNoScrollgridview.setAlpha(1.0f);
        mHolder.mNoScrollgridview.setVisibility(View.GONE);
        mHolder.mTvContent.setVisibility(View.GONE);
        mHolder.mIvInforImage.setVisibility(View.GONE);
        mHolder.mRlInfor.setVisibility(View.GONE);

        mHolder.mTvName.setText(mWeiBoBean.getName());

        final String wbcontent = mWeiBoBean.getContent();
        LogPrintUtils.printSystem("微博内容：" + wbcontent);
        if (!TextUtils.isEmpty(wbcontent)) {
            mHolder.mTvContent.setVisibility(View.VISIBLE);
            mHolder.mRlInfor.setVisibility(View.VISIBLE);
            // Content with the hash-delimited marker shows only the text before the marker's first
            // occurrence, as a two-line teaser with an icon on a padded, colored background. With
            // limit -1, a marker at the very start still yields an empty index 0.
            if (wbcontent.contains("#请更新您的应用#")) {
                mHolder.mTvContent.setText(wbcontent.split("#请更新您的应用#", -1)[0]);
                mHolder.mTvContent.setMaxLines(2);
                mHolder.mTvContent.setEllipsize(TextUtils.TruncateAt.END);
                mImageLoader.displayImage("drawable://2131165533", mHolder.mIvInforImage, mOptions);
                mHolder.mIvInforImage.setVisibility(View.VISIBLE);
                mHolder.mRlInfor.setBackgroundColor(context.getResources().getColor(R.color.main_frame));
                mHolder.mRlInfor.setPadding(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5));
            } else if (wbcontent.contains("**患教短文**")) {
                // The asterisks are escaped because split takes a regular expression, while
                // contains above matches the marker as plain text.
                mHolder.mTvContent.setText(wbcontent.split(("\\*\\*患教短文\\*\\*"), -1)[0]);
                mHolder.mTvContent.setMaxLines(2);
                mHolder.mTvContent.setEllipsize(TextUtils.TruncateAt.END);
                mImageLoader.displayImage("drawable://2131165448", mHolder.mIvInforImage, mOptions);
                mHolder.mIvInforImage.setVisibility(View.VISIBLE);
                mHolder.mRlInfor.setBackgroundColor(context.getResources().getColor(R.color.main_frame));
                mHolder.mRlInfor.setPadding(DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5),
                        DensityUtil.dip2px(context, 5));
            } else {
                // Ordinary posts show up to 100 lines, with none of the icon, background or
                // padding that the marker cases add.
                mHolder.mTvContent.setMaxLines(100);
                mHolder.mTvContent.setText(wbcontent);
                mHolder.mIvInforImage.setVisibility(View.GONE);
                mHolder.mRlInfor.setBackgroundColor(Color.TRANSPARENT);
                mHolder.mRlInfor.setPadding(0, 0, 0, 0);
            }
        }
        //处理图片url
        if ("null".equals(mWeiBoBean.getImage())) {
            mWeiBoBean.setImage("");
        }
        // && binds tighter than ||. The grid shows when the image string is non-empty and contains
        // "img", or when the post is still uploading and has any image string.
        if (!TextUtils.isEmpty(mWeiBoBean.getImage()) && mWeiBoBean.getImage().contains("img") ||
                (mWeiBoBean.isIfIsUpService() && !TextUtils.isEmpty(mWeiBoBean.getImage()))) {
            mHolder.mNoScrollgridview.setVisibility(View.VISIBLE);
            List<String> mMoreList = new ArrayList<String>();
            if (mWeiBoBean.getImage().contains(";")) {
                // Semicolons separate several images. split drops trailing empty pieces, so "a;b;"
                // gives two URLs, but "a;;b" keeps an empty middle entry.
                String[] mString = mWeiBoBean.getImage().split(";");
                for (String url : mString) {
                    mMoreList.add(url);
                }
            } else {
                mMoreList.add(mWeiBoBean.getImage());
            }
            if (mWeiBoBean.isIfIsUpService()) {
                //上屏过程中
                WeiBoGvArchAdapter mGvNoScrollAdapter = new WeiBoGvArchAdapter(context, mMoreList, true);
                mHolder.mNoScrollgridview.setAdapter(mGvNoScrollAdapter);
            } else {
                //上屏完成
                mHolder.mNoScrollgridview.setAdapter(new WeiBoGvArchAdapter(context, mMoreList, false));
            }
        }
        // A null or empty count is shown as 0.
        if (!TextUtils.isEmpty(mWeiBoBean.getCommentsCount())) {
            mHolder.mTvCommentsCount.setText(mWeiBoBean.getCommentsCount());
        } else {
            mHolder.mTvCommentsCount.setText("0");
        }

        // A post still uploading shows a fixed time label and the stored user's real name (empty
        // if there is none); its row is disabled and the grid dimmed to 30% opacity. Returning
        // here skips the time formatting and the listener setup below.
        if (mWeiBoBean.isIfIsUpService()) {
            mHolder.mTvSubmitTime.setText("刚刚");
            mHolder.mTvName.setText(null == mLoginBean ? "" : mLoginBean.getRealname());
            //上屏服务结束前，不能查看评论等
            mHolder.mLlWeiBo.setEnabled(false);
            mHolder.mRlInfor.setEnabled(true);
            mHolder.mNoScrollgridview.setEnabled(false);
            mHolder.mNoScrollgridview.setAlpha(0.3f);
            return convertView;
        } else if (mWeiBoBean.getSubmitTime().contains("T")) {
            String mDate = DateUtils.friendly_time(mWeiBoBean.getSubmitTime().split("T")[0] + " " + mWeiBoBean.getSubmitTime().split("T")[1]);
            mHolder.mTvSubmitTime.setText(mDate);
        }


        // The listeners are replaced on every bind, so they capture this row's post and position
        // rather than those from the view's earlier use.
        mHolder.mLlWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginBean == null) {
                    return;
                }
                gotoCommetsActiv(mWeiBoBean);
            }
        });
        mHolder.mLlWeiBo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Position of the last long-pressed row.
                mposition = position;
                List<String> mlist = new ArrayList<>();

                // Copy is offered only for non-empty content without either marker. Delete is
                // offered only when the post's userId equals the stored user's.
                boolean canCopy = !(TextUtils.isEmpty(wbcontent) || wbcontent.contains("#请更新您的应用#") || wbcontent.contains("**患教短文**"));
                boolean canDel = mLoginBean != null && mWeiBoBean.getUserId().equals(mLoginBean.getUserId());
                LogPrintUtils.printSystem("canDel = " + canDel + ",canCopy = " + canCopy);
                // Returning true still consumes the press, so no ordinary click follows it.
                if (!canCopy && !canDel) {
                    return true;
                }
                if (canCopy) {
                    mlist.add("复制文字");
                }
                if (canDel) {
                    mlist.add("删除");
                }
                DialogManager mDialogManager = new DialogManager(context);
                mDialogManager.setTextSize(16);
                mDialogManager.setTextpadding(15);
                mDialogManager.setTextGravity(Gravity.CENTER);
                mDialogManager.showSelectBtnDialog(mlist);
                mDialogManager.setOnItemClickListener(new DialogManager.OnItemClickListenr() {
                    @Override
                    public void OnItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        TextView mTextview = (TextView) view;
                        // Items are matched by their displayed text, so these case labels must
                        // stay identical to the strings added to mlist above.
                        switch (mTextview.getText().toString()) {
                            case "复制文字":
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(wbcontent);
                                ((BaseActivity) context).showMsgShortTime("复制到剪切板了");
                                break;
                            case "删除":
                                // Remembered so that onRetContent knows which post to remove; the
                                // progress dialog shown next is dismissed there.
                                mDeletingBean = mWeiBoBean;
                                mDeleteWBEngine.deletewb(mWeiBoBean.getId(), "GET");
                                ((BaseActivity) context).showAppProgressDialog(context.getString(R.string.str_loading), true);
                                break;
                        }
                    }
                });
                return true;
            }
        });

        return convertView;
    }

    /**
     * 跳到评论详情页
     */
    private void gotoCommetsActiv(WeiBoBean mWeiBoBean) {
        // Each post field goes into its own extra, and these keys are what CommentsByWIdActivity
        // has to read.
        Intent mIntent = new Intent();
        mIntent.setClass(context, CommentsByWIdActivity.class);
        mIntent.putExtra("weiboId", mWeiBoBean.getId());
        mIntent.putExtra("content", mWeiBoBean.getContent());
        mIntent.putExtra("time", mWeiBoBean.getSubmitTime());
        mIntent.putExtra("commentsCount", mWeiBoBean.getCommentsCount());
        mIntent.putExtra("name", mWeiBoBean.getName());
        mIntent.putExtra("Image", mWeiBoBean.getImage());
        mIntent.putExtra("head", mWeiBoBean.getHead());
        mIntent.putExtra("userId", mWeiBoBean.getUserId());
        mIntent.putExtra("fromUserMobile", mWeiBoBean.getMobile());
        context.startActivity(mIntent);
    }


    /**
     * 删除微博回调
     */
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T model) {
        ((BaseActivity) context).dismissCurAppDialog();
        // A reply from any engine first dismisses the current dialog, and only DeleteWBEngine
        // replies are acted on. Status 1 removes mDeletingBean from the list (matched with equals)
        // and refreshes the rows. Any other status puts the status code into the failure message.
        // CollectEngine replies only dismiss the dialog.
        if (engineClass == DeleteWBEngine.class && model.getStatus() == 1) {
            ((BaseActivity) context).showMsgShortTime("成功删除该微博");
            mWeiBoList.remove(mDeletingBean);
            notifyDataSetChanged();
        } else if (engineClass == DeleteWBEngine.class && model.getStatus() != 1) {
            ((BaseActivity) context).showMsgShortTime("删除失败" + model.getStatus());
        }
    }


    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through
     * WeiBoListBysubidAdapter$ViewHolder_ViewBinding, which throws if any id is absent from the
     * row layout.
     */
    public class ViewHolder {
        @BindView(R.id.ivInforImage)
        ImageView mIvInforImage;
        @BindView(R.id.tvContent)
        TextView mTvContent;
        @BindView(R.id.rlInfor)
        RelativeLayout mRlInfor;
        @BindView(R.id.noScrollgridview)
        NoScrollGridView mNoScrollgridview;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvSubmitTime)
        TextView mTvSubmitTime;
        @BindView(R.id.tvCommentsCount)
        TextView mTvCommentsCount;
        @BindView(R.id.llWeiBo)
        RelativeLayout mLlWeiBo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
