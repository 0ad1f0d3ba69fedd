/*
 * Shows a server-hosted HTML page in a WebView. The intent's "tag" extra chooses the page URL, the
 * header title and whether the share and delete controls are visible, and the user can share that
 * URL to WeChat or delete an essay. initData reads the extras, may replace hosId from the stored
 * login, builds shareUrl for the tag, then calls SetWebView, which loads the page when the network
 * is up and calls finishThis otherwise. Dialog callbacks from the base class lead to SetShare for
 * sharing and DelEssay for deletion, and onRetContent reports the delete result. Page-load events
 * drive progressBar and llEmptyList, which serves as a tap-to-retry view.
 */
package com.seltenor.sdny.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.DelEssayEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.Util;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.LogPrintUtils;

import xg.jusmki.network.base.NetStatus;

public class FetalMonitorActivity extends BaseActivity implements BaseGSonEngine.RetContentListener {

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.etConent)
    EditText etConent;
    @BindView(R.id.btsend)
    Button btsend;
    @BindView(R.id.rl_Share)
    RelativeLayout rl_Share;
    @BindView(R.id.progressBar)
    LinearLayout progressBar;
    @BindView(R.id.llEmptyList)
    LinearLayout llEmptyList;
    @BindView(R.id.rl_Del)
    RelativeLayout rl_Del;


    /**
     * id is the essay or information item id; it feeds shareUrl, the fallback load URL in
     * initWebView and DelEssay.
     */
    private String id = "", title = "";

    private String doctorId = "";
    private String userId = "";
    private String recordId = "";

    private String hosId = "";
    private String tag;
    private String shareUrl;
    private DelEssayEngine mDelEssayEngine;

    private LoginBean mLoginBean;

    /**
     * True while etConent holds any text; only onTextChanged sets it.
     */
    private boolean isEnableSend = false;

    /**
     * Path used only by the no-tag load in initWebView, while shareUrl in that case uses
     * "informationShare", so the loaded page and the shared link differ: id "42" loads
     * connectServerURL + "informationAPP?Id=42" but shares connectServerURL +
     * "informationShare?Id=42".
     */
    private String AppUrlAction = "informationAPP";

    /**
     * Copies seven string extras into fields and turns each missing or empty one into "", so the
     * later equals calls and URL concatenation never see null; initData must call it before
     * reading any of these fields.
     */
    private void getPreInfo() {
        Intent mIntent = getIntent();
        tag = TextUtils.isEmpty(mIntent.getStringExtra("tag")) ? "" : mIntent.getStringExtra("tag");
        id = TextUtils.isEmpty(mIntent.getStringExtra("id")) ? "" : mIntent.getStringExtra("id");
        doctorId = TextUtils.isEmpty(mIntent.getStringExtra("doctorId")) ? "" : mIntent.getStringExtra("doctorId");
        title = TextUtils.isEmpty(mIntent.getStringExtra("title")) ? "" : mIntent.getStringExtra("title");
        userId = TextUtils.isEmpty(mIntent.getStringExtra("userId")) ? "" : mIntent.getStringExtra("userId");
        recordId = TextUtils.isEmpty(mIntent.getStringExtra("recordId")) ? "" : mIntent.getStringExtra("recordId");
        hosId = TextUtils.isEmpty(mIntent.getStringExtra("hosId")) ? "" : mIntent.getStringExtra("hosId");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_baby_detail);
        ButterKnife.bind(this);

    }

    /**
     * SetShare compares getWXAppSupportAPI against this value before sending to the timeline
     * scene; lower values get a message instead of a send.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private IWXAPI api;

    @Override
    protected void initData() {

        getPreInfo();
        // SetShare uses this handle and onDestroy unregisters it, so sharing works only after
        // initData has run.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //注册平台
        api.registerApp("YOUR_WX_APP_ID");

        mHeaderWidget.setOnButtonClickListener(this);

        // The engine reports its result back through this activity's onRetContent.
        mDelEssayEngine = new DelEssayEngine();
        mDelEssayEngine.setRetContentListener(this);
        mLoginBean = SpHelper.getUser(this);

        // When a user is stored, this replaces any hosId passed in the intent. It must run before
        // the switch, because the "taijian" URL reads hosId.
        if (mLoginBean != null) {
            hosId = mLoginBean.getHospitalId();   //调用登录的医院
        }

        // Each known tag sets a title, share visibility and URL; a non-empty tag that matches no
        // case leaves shareUrl null and the title unset, and initWebView then falls back to the
        // AppUrlAction URL.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "essay":
                    mHeaderWidget.setTitle("文章详情");
                    rl_Share.setVisibility(View.VISIBLE);
                    shareUrl = AppParamater.connectServerURL + "education_essay/education_essay.html?essayId=" + id;
                    if (mLoginBean != null) {
                        // The delete control is shown only when the essay's doctorId equals the
                        // logged-in user's id; with no stored login it keeps its layout state.
                        if (doctorId.equals(mLoginBean.getUserId())) {
                            rl_Del.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "essayedit":
                    shareUrl = AppParamater.connectServerURL + "education_essay/education_essay.html?essayId=" + id;
                    rl_Share.setVisibility(View.GONE);
                    mHeaderWidget.setTitle("预览效果");

                    break;
                case "weiwang":
                    mHeaderWidget.setTitle("规则说明");
                    shareUrl = AppParamater.connectServerURL + "pages/prestigeHelp.html";
                    rl_Share.setVisibility(View.GONE);
                    break;
                case "xuetang":
                    shareUrl = AppParamater.connectServerURL + "Blood_glucose_management/weekReport_1.html?userId=" + userId;   //血糖地址
                    mHeaderWidget.setTitle("血糖记录");
                    // The whole header is hidden for this tag, so the title set just above is not
                    // seen.
                    mHeaderWidget.setVisibility(View.GONE);
                    rl_Share.setVisibility(View.GONE);
                    break;
                case "taijian":
                    // For example, recordId "7" and hosId "3" give connectServerURL +
                    // "fmdoctor/X-table/heart.html?Id=7&hosId=3".
                    shareUrl = AppParamater.connectServerURL + "fmdoctor/X-table/heart.html?Id=" + recordId + "&hosId=" + hosId;   //胎监地址

                    LogPrintUtils.printSystem("shareUrl===" + shareUrl);

                    mHeaderWidget.setTitle("胎监报告");
                    rl_Share.setVisibility(View.GONE);
                    break;
            }
        } else {
            shareUrl = AppParamater.connectServerURL + "informationShare?Id=" + id;  //资讯地址
            mHeaderWidget.setTitle("资讯详情");
            rl_Share.setVisibility(View.VISIBLE);
        }
        SetWebView();
    }

    @Override
    protected void initListener() {

        // Retries the load through SetWebView and hides the empty view that onReceivedError
        // showed.
        llEmptyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetWebView();
                llEmptyList.setVisibility(View.GONE);
            }
        });


        rl_Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What-code 1 comes back to onPositive, which deletes the essay with the current
                // id.
                showAppDialog(1, "删除短文", "确定删除当前患教短文",
                        null, null,
                        true, true);
            }
        });


        etConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text restores the icon background, clears the label and disables sending;
                // the non-empty branch only sets the label and leaves the background as it was.
                if (s.length() == 0) {
                    btsend.setBackgroundResource(R.drawable.gocomment);
                    btsend.setText("");
                    isEnableSend = false;
                } else {
                    isEnableSend = true;
                    btsend.setText("评论");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnableSend) {
                    return;
                }
                if (id == null) {
                    return;
                }
            }
        });


        rl_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen target arrives in onSharePositive.
                showShareInBottomDialog();
            }
        });


    }


    /**
     * type 0 sends to a chat session and any other value to the timeline, which also needs the
     * version check below. WeChat must be installed with a supported API, or only a message is
     * shown. The title is used as both title and description, and the thumbnail is the essay icon
     * for tag "essay" and the launcher icon otherwise.
     */
    private void SetShare(int type) {
        if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI())) {
            showMsgShortTime("无法启动微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;


        Bitmap thumb = null;

        if (TextUtils.isEmpty(tag)) {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher); //logo
        } else {
            if (TextUtils.equals(tag, "essay")) {
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.doctor_essay); //logo
            } else {
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher); //logo
            }
        }

        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a unique id, such as "webpage1000" when the clock reads 1000 ms.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        if (type == 0) {  //好友
            api.sendReq(req);
        } else {  //朋友圈
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
                api.sendReq(req);
            } else {
                showMsgLongTime("您的微信版本过低，不支持发送到朋友圈");
            }
        }
    }

    /**
     * A null type yields only the millisecond digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Without a network connection it shows the error and closes the screen, so a retry tapped
     * while offline also closes it.
     */
    private void SetWebView() {
        if (NetStatus.checkNet(this)) {
            progressBar.setVisibility(View.VISIBLE);
            initWebView();
        } else {
            showMsgShortTime(getString(R.string.str_net_error));
            finishThis();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);                     //设置webview推荐使用的窗口 使html界面自适应屏幕
        settings.setLoadWithOverviewMode(true);                  //设置webview加载的页面的模式
        settings.setBuiltInZoomControls(false);                     //是否支持缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // All four tag branches load shareUrl; only an empty or unknown tag loads AppUrlAction
        // with id.
        if (!TextUtils.isEmpty(tag) && (TextUtils.equals(tag, "essay") || TextUtils.equals(tag, "essayedit"))) {
            mWebView.loadUrl(shareUrl);
        } else if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "weiwang")) {
            mWebView.loadUrl(shareUrl);
        } else if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "xuetang")) {
            mWebView.loadUrl(shareUrl);
        } else if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "taijian")) {
            mWebView.loadUrl(shareUrl);
        } else {
            mWebView.loadUrl(AppParamater.connectServerURL + AppUrlAction + "?Id=" + id);
        }
        // MyWebViewClient hides progressBar when a page finishes and shows llEmptyList on a load
        // error.
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 删除短文
     */
    private void DelEssay(String essayId) {
        // The progress dialog stays up until onRetContent dismisses it. Without a network
        // connection any current dialog is dismissed and the error is shown.
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog(this.getString(R.string.str_loading), false);
            mDelEssayEngine.delEssay(essayId, "GET");
        } else {
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    @Override
    protected void onPositive(int what) {
        super.onPositive(what);
        // 888 opens LoginActivity and closes this screen, and 1 is the delete confirmation from
        // rl_Del; the two codes are checked independently.
        if (what == 888) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, LoginActivity.class);
            startActivity(mIntent);
            finishThis();
        }
        if (what == 1) {
            DelEssay(id);
        }
    }


    @Override
    protected void onSharePositive(String shareType) {
        super.onSharePositive(shareType);
        // "wx" maps to a chat session (type 0) and "wxCircle" to the timeline (type 1); other
        // values are ignored.
        switch (shareType) {
            case "wx":
                //消息分享
                SetShare(0);
                break;
            case "wxCircle":
                SetShare(1);
                //朋友圈分享
                break;
        }

    }

    @Override
    protected void msgReceive(Notice mNotice) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initData.
        api.unregisterApp();
    }


    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> aClass, T mT) {
        dismissCurAppDialog();
        // A result from any other engine class, or any status other than 1, shows the failure
        // message with the status appended, for example status 0 gives "删除失败,0".
        if (aClass == DelEssayEngine.class && mT.getStatus() == 1) {
            showMsgShortTime("删除成功");  //提示
            finishThis();
        } else {
            showMsgShortTime("删除失败," + mT.getStatus());  //提示
        }
    }

    /**
     * Hides progressBar when a page finishes; on a load error it shows a refresh prompt, reveals
     * llEmptyList and hides progressBar.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);


            showMsgShortTime("请重新刷新");  //提示
            llEmptyList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
        }
    }


}
