/*
 * Fragment page that shows the user's invite code and shares a fixed QR code image to a WeChat
 * chat or to Moments. Like MyPrestigeFragment, it inflates its view once, reuses it, and hands the
 * parent fragment's ScrollView and the header and content ids to its NFScrollView. Each onResume
 * rereads the stored user and asks GetInviteCodeConnEngine for the code, which onRetContent writes
 * into tv_InviteCode. The two share rows call SetShare with 0 for a chat and 1 for Moments;
 * SetShare also copies the displayed code to the clipboard before sending.
 */
package com.seltenor.sdny.doctor.me;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.InviteCodeBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetInviteCodeConnEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.Util;
import com.seltenor.sdny.doctor.widgets.NFScrollView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import xg.jusmki.network.base.NetStatus;

public class MyShareFragment extends BaseFrament implements RetContentListener {
    private View mContainerView;
    private NFScrollView rvList;
    private LoginBean mLoginBean;
    private TextView tv_InviteCode;
    /**
     * initUI copies these into rvList, so they must be assigned before the first onCreateView.
     */
    public int header, content;
    private GetInviteCodeConnEngine mEngine;
    public ScrollView outer;
    /**
     * Edge length in pixels of the square thumbnail attached to the shared image.
     */
    private static final int THUMB_SIZE = 150;
    private IWXAPI api;
    private RelativeLayout mRl_shareToWXId;
    private RelativeLayout mRl_shareToWXCircle;
    /**
     * The lowest value of getWXAppSupportAPI for which SetShare will send to Moments.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private TextView tv_InviteCodeTip;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the same view.
        if (mContainerView == null) {
            mContainerView = inflate.inflate(R.layout.fragment_me_share, container, false);
            initUI();
            initData();
            initListener();
        }

        // The view is detached from any earlier container, because a view that still has a parent
        // cannot be added again.
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }

        return mContainerView;
    }


    private void initUI() {
        outer = (ScrollView) getParentFragment().getView().findViewById(R.id.outer);
        rvList = (NFScrollView) mContainerView.findViewById(R.id.rv_list);
        mRl_shareToWXId = (RelativeLayout) mContainerView.findViewById(R.id.rl_ShareToWX);
        mRl_shareToWXCircle = (RelativeLayout) mContainerView.findViewById(R.id.rl_ShareToWXCircle);
        rvList.parentScrollView = outer;
        rvList.HeaderId = header;
        rvList.ContentContainerId = content;
        tv_InviteCode = (TextView) mContainerView.findViewById(R.id.tv_InviteCode);
        tv_InviteCodeTip = (TextView) mContainerView.findViewById(R.id.tv_InviteCodeTip);

    }

    private void initData() {
        mLoginBean = SpHelper.getUser(mParentActivity);
        // The WeChat API object is created here, and SetShare uses it. initListener runs after
        // initData, so it is set before any share click.
        api = WXAPIFactory.createWXAPI(mParentActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mEngine = new GetInviteCodeConnEngine();
        mEngine.setRetContentListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void initListener() {
        mRl_shareToWXId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetShare(0);
            }
        });
        mRl_shareToWXCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetShare(1);
            }
        });
    }


    private void loadData() {
        // The user is reread on every resume, so signing in or out while away is picked up here.
        // Without a user, both code views are hidden and nothing is requested.
        mLoginBean = SpHelper.getUser(mParentActivity);
        if (mLoginBean == null) {
            tv_InviteCodeTip.setVisibility(View.GONE);
            tv_InviteCode.setVisibility(View.GONE);
            return;
        }else {
            tv_InviteCodeTip.setVisibility(View.VISIBLE);
            tv_InviteCode.setVisibility(View.VISIBLE);
        }
        if (NetStatus.checkNet(mParentActivity)) {
            mEngine.getList(mLoginBean.getUserId(), "GET");
        } else {
            String noNetwork = getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, noNetwork, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void msgReceive2(String msg) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
        mParentActivity.dismissCurAppDialog();
        // Only a status 1 reply updates the code. For any other status the previous text stays,
        // and that text is also what SetShare copies.
        if (engine == GetInviteCodeConnEngine.class && bean.getStatus() == 1) {
            InviteCodeBean bean1 = (InviteCodeBean) bean;
            tv_InviteCode.setText(bean1.getVisitedCode());
        } else if (engine == GetInviteCodeConnEngine.class && bean.getStatus() != 1) {
        }


    }

    private void SetShare(int s) {
        // WeChat must be installed and must report API support. bln2 already includes bln1, so if
        // either is false the method stops here with a message.
        boolean bln1 = api.isWXAppInstalled();
        boolean bln2 = bln1 && api.isWXAppSupportAPI();
        if (!(bln1 && bln2)) {
            DialogManager.showMsgShortTime("无法启动微信客户端");
            return;
        }
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.er_code_doctor_app);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is scaled from the full image before bmp is recycled, and the scaled copy
        // is what gets converted to bytes for thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webimage");
        req.message = msg;
        // A value of 0 sends to a single chat; any other value targets Moments.
        req.scene = (s == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        int wxSdkVersion = api.getWXAppSupportAPI();
        boolean timeLineSupported = wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
        // Only Moments needs the version check, so s 0 continues even on older clients. Returning
        // here also skips the clipboard copy.
        if (!timeLineSupported && (s != 0)) {
            Toast.makeText(mParentActivity, "您的微信版本过低，不支持发送到朋友圈", Toast.LENGTH_SHORT).show();
            return;
        }
        String invitationCodeContent = tv_InviteCode.getText().toString();
        // An empty code, such as before the first successful reply, leaves the clipboard alone.
        // Otherwise the trimmed code is copied with a label prefix.
        if (!TextUtils.isEmpty(invitationCodeContent)) {
            ClipboardManager cm = (ClipboardManager) mParentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            String InviteCode = "我的邀请码：" + invitationCodeContent.trim();
            cm.setText(InviteCode);
            Toast.makeText(mParentActivity, "邀请码已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
        api.sendReq(req);
    }


    /**
     * Returns the type followed by the current millisecond count, or the count alone for null. Two
     * requests made in the same millisecond would get the same string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
