/*
 * Shows a server web page in a WebView for a content kind chosen by the intent's "tag" extra, with
 * optional WeChat sharing and, for essays, a delete action. initData reads the intent extras and
 * the stored login, then builds shareUrl and sets the header and button visibility for the tag. It
 * then calls SetWebView, which checks the network before initWebView loads the page. A share click
 * opens a bottom dialog whose choice comes back through onSharePositive to SetShare. A delete
 * click opens a type 1 dialog whose confirmation reaches DelEssay, and the engine's reply returns
 * in onRetContent.
 */
package com.seltenor.sdny.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class BabyInforDetailActivity extends BaseActivity implements BaseGSonEngine.RetContentListener {

    @BindView(R.id.rl_Share)
    RelativeLayout rl_Share;
    @BindView(R.id.rl_Del)
    RelativeLayout rl_Del;
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.etConent)
    EditText etConent;
    @BindView(R.id.btsend)
    Button btsend;
    @BindView(R.id.progressBar)
    LinearLayout progressBar;
    @BindView(R.id.llEmptyList)
    LinearLayout llEmptyList;

    private IWXAPI api;
    /**
     * SetShare compares this with api.getWXAppSupportAPI(); a lower value blocks timeline shares
     * only, not shares to a chat.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Set in initData from the tag and used as the link SetShare sends; for the four known page
     * tags initWebView also loads it. It stays null when the tag is non-empty but matches no case,
     * and initWebView then loads the informationAPP address instead.
     */
    private String shareUrl;
    /**
     * Sent as both the title and the description of the shared message; it is "" when the extra is
     * missing.
     */
    private String title = "";
    private LoginBean mLoginBean;
    private String doctorId = "";
    private String userId = "";
    private String recordId = "";
    private String hosId = "";

    private DelEssayEngine mDelEssayEngine;
    private String tag;
    /**
     * Set by the comment box's TextWatcher: true once the text is non-empty, false when it is
     * cleared.
     */
    private boolean isEnableSend = false;
    /**
     * Path for the page shown when the tag is empty or unmatched; a share with an empty tag links
     * to the informationShare path instead, so the shared link differs from the page shown.
     */
    private String AppUrlAction = "informationAPP";
    /**
     * Used as essayId in the essay URLs, as Id in the information URLs, and as the essay id that
     * onPositive deletes.
     */
    private String id = "";

    /**
     * Each extra that is null or empty becomes "", so the later equals calls and string
     * concatenation never see null; this must run before initData builds any URL.
     */
    private void getPreInfo() {
        Intent intent = getIntent();
        tag = TextUtils.isEmpty(intent.getStringExtra("tag")) ? "" : intent.getStringExtra("tag");
        id = TextUtils.isEmpty(intent.getStringExtra("id")) ? "" : intent.getStringExtra("id");
        doctorId = TextUtils.isEmpty(intent.getStringExtra("doctorId")) ? "" : intent.getStringExtra("doctorId");
        title = TextUtils.isEmpty(intent.getStringExtra("title")) ? "" : intent.getStringExtra("title");
        userId = TextUtils.isEmpty(intent.getStringExtra("userId")) ? "" : intent.getStringExtra("userId");
        recordId = TextUtils.isEmpty(intent.getStringExtra("recordId")) ? "" : intent.getStringExtra("recordId");
        hosId = TextUtils.isEmpty(intent.getStringExtra("hosId")) ? "" : intent.getStringExtra("hosId");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_baby_detail);
        // Binding must follow setContentView because it looks up the @BindView fields in the
        // inflated layout; every later use of those fields depends on it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        getPreInfo();

        // The same app id goes to createWXAPI and registerApp; registration here is what lets
        // SetShare send requests, and onDestroy undoes it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mHeaderWidget.setOnButtonClickListener(this);

        mDelEssayEngine = new DelEssayEngine();
        mDelEssayEngine.setRetContentListener(this);
        mLoginBean = SpHelper.getUser(this);
        // When a login is stored, this replaces any hosId passed in the intent, so the "taijian"
        // URL uses the hospital id of the stored login.
        if (mLoginBean != null) {
            hosId = mLoginBean.getHospitalId();
        }
        // The tag picks the page URL, the header title and which buttons show; for example, tag
        // "taijian" with recordId "r1" and hosId "h2" gives connectServerURL +
        // "fmdoctor/X-table/heart.html?Id=r1&hosId=h2".
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "essay":
                    mHeaderWidget.setTitle("文章详情");
                    rl_Share.setVisibility(View.VISIBLE);
                    shareUrl = AppParamater.connectServerURL + "education_essay/education_essay.html?essayId=" + id;
                    // Delete is shown only when the stored login's user id equals the doctorId
                    // extra; with no stored login its visibility is left as the layout sets it.
                    if (mLoginBean != null) {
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
                    shareUrl = AppParamater.connectServerURL + "Blood_glucose_management/weekReport_1.html?userId=" + userId;
                    mHeaderWidget.setTitle("血糖记录");
                    // The whole header is hidden for this tag, so the title set just above is not
                    // seen.
                    mHeaderWidget.setVisibility(View.GONE);
                    rl_Share.setVisibility(View.GONE);
                    break;
                case "taijian":
                    shareUrl = AppParamater.connectServerURL + "fmdoctor/X-table/heart.html?Id=" + recordId + "&hosId=" + hosId;
                    LogPrintUtils.printSystem("shareUrl===" + shareUrl);
                    mHeaderWidget.setTitle("胎监报告");
                    rl_Share.setVisibility(View.GONE);
                    break;
            }

        } else {
            // With no tag, this informationShare address is only the shared link; initWebView
            // loads the informationAPP address for display.
            shareUrl = AppParamater.connectServerURL + "informationShare?Id=" + id;
            mHeaderWidget.setTitle("资讯详情");
            rl_Share.setVisibility(View.VISIBLE);
        }
        SetWebView();
    }

    @Override
    protected void initListener() {

        // Tapping the error view retries the load and hides the view; SetWebView shows the
        // progress bar again, or closes the screen if there is no network.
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
                // Type 1 is the value onPositive maps to DelEssay when the user confirms.
                showAppDialog(1, "删除短文", "确定删除当前患教短文", null, null, true, true);
            }
        });

        etConent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the button's drawable and clears its label; non-empty text
                // only sets the label and the flag, so the drawable is not changed there.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                showShareInBottomDialog();
            }
        });
    }

    /**
     * 微信分享
     *
     * @param flag (0 表示微信好友 其他表示微信朋友圈)
     */
    private void SetShare(int flag) {
        boolean isInstall = api.isWXAppInstalled();
        // Sharing stops with a message unless the client is installed and reports API support.
        if (!(isInstall && (api.isWXAppSupportAPI()))) {
            showMsgShortTime("无法启动微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;
        Bitmap thumb;
        // Essays use their own thumbnail; every other tag, including an empty one, uses the
        // launcher icon.
        if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "essay")) {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.doctor_essay);
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // A flag of 0 sends to a chat session and any other value sends to the timeline;
        // onSharePositive passes 1 for "wxCircle".
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Only timeline shares check the version; a chat share is sent whatever version the client
        // reports.
        if (flag != 0 && wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
            showMsgLongTime("您的微信版本过低，不支持发送到朋友圈");
        } else {
            api.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // The id is the type followed by the current millisecond count, such as "webpage" plus the
        // digits; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void SetWebView() {
        // The progress bar shown here is hidden by MyWebViewClient when the page finishes or
        // fails; with no network the screen closes and no load is tried.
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
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport with overview mode fits the page width to the screen, and every zoom
        // option is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // The four known page tags all load shareUrl; any other value, including an empty or
        // unmatched tag, loads the informationAPP address with id.
        if (!TextUtils.isEmpty(tag) && (TextUtils.equals(tag, "essay") || TextUtils.equals(tag, "essayedit"))) {
            mWebView.loadUrl(shareUrl);
        } else if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "weiwang")) {
            mWebView.loadUrl(shareUrl);
        } else if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "xuetang")) {
            mWebView.loadUrl(shareUrl);//血糖
        } else if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "taijian")) {
            mWebView.loadUrl(shareUrl);
        } else {
            mWebView.loadUrl(AppParamater.connectServerURL + AppUrlAction + "?Id=" + id);
        }
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 删除短文
     */
    private void DelEssay(String essayId) {
        // The progress dialog shown here is dismissed in onRetContent when the engine replies;
        // offline, any current dialog is dismissed and an error message is shown instead.
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog(getString(R.string.str_loading), false);
            mDelEssayEngine.delEssay(essayId, "GET");
        } else {
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
        }

    }

    @Override
    protected void onPositive(int type) {
        super.onPositive(type);
        // Type 888 opens LoginActivity and closes this screen; type 1 deletes the essay whose id
        // came in the intent.
        if (type == 888) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finishThis();
        }
        if (type == 1) {
            DelEssay(id);
        }
    }

    @Override
    protected void onSharePositive(String shareType) {
        super.onSharePositive(shareType);
        // "wx" shares to a chat and "wxCircle" to the timeline; any other value does nothing.
        switch (shareType) {
            case "wx":
                SetShare(0);//分享到微信
                break;
            case "wxCircle":
                SetShare(1);//分享到微信朋友圈
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerApp call made in initData.
        api.unregisterApp();
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> clazz, T t) {
        // Closes the progress dialog from DelEssay first; only a DelEssayEngine reply with status
        // 1 counts as success and closes the screen, and any other reply shows its status in the
        // failure message.
        dismissCurAppDialog();
        if (clazz == DelEssayEngine.class && t.getStatus() == 1) {
            showMsgShortTime("删除成功");
            finishThis();
        } else {
            showMsgShortTime("删除失败," + t.getStatus());
        }
    }

    /**
     * URL handling is left to the default client; only the progress bar and the retry view are
     * driven here.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar that SetWebView showed.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showMsgShortTime("请重新刷新");
            // Shows the tappable retry view, whose click calls SetWebView again.
            llEmptyList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }
}
