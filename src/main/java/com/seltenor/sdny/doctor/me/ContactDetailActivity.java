/*
 * Shows a contact's profile in one of three modes chosen by the "status" extra: "" for someone not
 * registered (offer an SMS invite), "1" for a registered non-friend (offer to add), and "0" for a
 * friend (chat, album, photos, delete). initData creates five request engines, and all of them
 * report back to onRetContent, which dispatches on the engine class and the response status. The
 * add and delete buttons open dialogs. Confirming one reaches loadData through onPositive, and a
 * successful reply rewrites status and redraws through RefreshView. onResume calls RefreshView
 * each time, so profile and photo requests are sent again whenever the screen returns to the
 * front.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.adapter.ContactDetailPhotoGVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FriendInfoBean;
import com.seltenor.sdny.doctor.bean.GetPhotoByFriendIdList;
import com.seltenor.sdny.doctor.bean.InviteCodeBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.chat.ChatPrivateActivity;
import com.seltenor.sdny.doctor.engine.AddNewFriendEngine;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DeleteFriendEngine;
import com.seltenor.sdny.doctor.engine.GetFriendInfoByIdEngine;
import com.seltenor.sdny.doctor.engine.GetInviteCodeConnEngine;
import com.seltenor.sdny.doctor.engine.GetPhotoByFriendIdEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.essay.EducationalEssayActivity;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

public class ContactDetailActivity extends BaseActivity implements RetContentListener {

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.iv_HeadPhoto)
    ImageView iv_HeadPhoto;
    @BindView(R.id.tv_JobTittle)
    TextView tv_JobTittle;
    @BindView(R.id.tv_Name)
    TextView tv_Name;
    @BindView(R.id.rl_Article)
    RelativeLayout rl_Article;
    @BindView(R.id.rl_Album)
    RelativeLayout rl_Album;
    @BindView(R.id.ll_registered)
    LinearLayout ll_registered;
    @BindView(R.id.rl_invite)
    RelativeLayout rl_invite;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.btn_del)
    Button mBtnDel;
    @BindView(R.id.gv_photo)
    NoScrollGridView gv_photo;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions, mheadOption;
    private LoginBean mLoginBean;
    private GetFriendInfoByIdEngine mGetFriendInfoByIdEngine;
    private GetPhotoByFriendIdEngine mGetPhotoByFriendIdEngine;
    private AddNewFriendEngine mAddNewFriendEngine;
    private ContactDetailPhotoGVAdapter mAdapter;
    private DeleteFriendEngine mDeleteFriendEngine;

    /**
     * Shared with the grid adapter through setList. SetImage clears it and refills it in place.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Only "", "1" and "0" drive RefreshView. Success replies switch it between "1" and "0".
     */
    private String status = "";
    private String name = "";
    /**
     * Starts as the intent extra and is replaced by the server's value in SetData. The SMS invite
     * and the chat screen use whichever value is current.
     */
    private String mobile="";
    private String friendId = "";
    private String head = "";
    /**
     * Stays empty until the invite-code reply arrives, so an invite sent before then carries an
     * empty code.
     */
    private String inviteCode = "";
    private GetInviteCodeConnEngine mEngine;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_contactdetail);
        ButterKnife.bind(this);
        getPreInfo();
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("联系人详情");
        // The integer division runs first, so on a 1080-pixel-wide screen the width is 1080 / 5 =
        // 216, times 3 = 648. Separate LayoutParams objects are used so that the 10dp top margin
        // applies only to the delete button.
        int width = ClientUtils.getScreenX(this) / 5 * 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, DensityUtil.dip2px(this, 10), 0, 0);
        mBtnDel.setLayoutParams(params2);
        btn_add.setLayoutParams(params);
        // Stays hidden until RefreshView shows it and tags it "ADD" or "CHAT".
        btn_add.setVisibility(View.GONE);
    }

    /**
     * Copies the launching extras into the fields. The extra "userId" becomes friendId, the
     * contact being viewed.
     */
    private void getPreInfo() {
        Intent i = getIntent();
        status=i.getStringExtra("status");
        name=i.getStringExtra("name");
        mobile=i.getStringExtra("mobile");
        friendId=i.getStringExtra("userId");
        head=i.getStringExtra("head");
    }

    @Override
    protected void initData() {
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mheadOption = BaseApplication.mheadOption;
        mLoginBean = SpHelper.getUser(this);
        //个人信息
        mGetFriendInfoByIdEngine = new GetFriendInfoByIdEngine();
        mGetFriendInfoByIdEngine.setRetContentListener(this);
        //图片
        mGetPhotoByFriendIdEngine = new GetPhotoByFriendIdEngine();
        mGetPhotoByFriendIdEngine.setRetContentListener(this);
        //添加为好友
        mAddNewFriendEngine = new AddNewFriendEngine();
        mAddNewFriendEngine.setRetContentListener(this);
        //邀请码
        mEngine = new GetInviteCodeConnEngine();
        mEngine.setRetContentListener(this);
        //删除
        mDeleteFriendEngine = new DeleteFriendEngine();
        mDeleteFriendEngine.setRetContentListener(this);
        //gridadapter
        mAdapter = new ContactDetailPhotoGVAdapter(this);
        mAdapter.setList(mList);
        gv_photo.setAdapter(mAdapter);
        // The invite-code request sends only the logged-in user's id, so it is the one request
        // loadData lets through without a friendId.
        loadData("CODE");
    }

    @Override
    protected void initListener() {
        rl_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An smsto: URI with ACTION_VIEW opens the messaging app addressed to the
                // contact's number, with the invite text prefilled through "sms_body".
                Uri uri = Uri.parse("smsto:" + mobile);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("sms_body", "我正在使用云伴医生，邀请您加入，我的邀请码是:" + inviteCode + "。点击链接下载App:" + AppParamater.connectServerURL + "pageshtml/ErCodeJumpDoctor.html");
                startActivity(intent);

            }
        });
        rl_Article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no friendId there is no author to list, so the tap is ignored.
                if (TextUtils.isEmpty(friendId)) {
                    return;
                }
                Intent i=new Intent();
                i.setClass(ContactDetailActivity.this,EducationalEssayActivity.class);
                i.putExtra("userId",friendId);
                LogPrintUtils.printSystem("friendId="+friendId);
                startActivity(i);
            }
        });
        rl_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only friends ("0") may open the album. Anyone else gets a toast saying the
                // doctor is not yet a friend.
                if ("0".equals(status)) {
                    goToWeiboListByUserIdAc();
                } else {
                    showMsgShortTime("该医生还未是您的好友");
                }

            }
        });
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("0".equals(status)) {
                    goToWeiboListByUserIdAc();
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RefreshView sets this tag every time it makes the button visible, so a tappable
                // button always carries "ADD" or "CHAT".
                String tag = (String) btn_add.getTag();
                switch (tag) {
                    case "ADD":
                        LogPrintUtils.printSystem("添加好友");
                        // Request code 1 returns through onPositive, which sends the add request.
                        showAppDialog(1, "添加好友", "添加对方为好友后，您与对方将在通讯录中均可看到对方，并且可以开启私聊对话，亦可将云伴问题和我的患者中的患者转给该好友", "确定添加", "返回", true, false);
                        break;
                    case "CHAT":
                        LogPrintUtils.printSystem("发起会话");
                        // Chat is keyed by mobile number, so an empty mobile makes the tap do
                        // nothing.
                        if (!TextUtils.isEmpty(mobile)) {
                            Intent intent = new Intent();
                            intent.setClass(ContactDetailActivity.this, ChatPrivateActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("head", head);
                            intent.putExtra("mobile", mobile);
                            LogPrintUtils.printSystem("mobile ="+mobile);
                            startActivity(intent);
                        }
                        break;

                }

            }
        });
        mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 returns through onPositive, which sends the delete request.
                showAppDialog(2, "删除好友", "删除好友后，您与对方均将移出对方的好友列表，无法发起私聊，转诊给对方等", "确定删除", "返回", true, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogPrintUtils.printSystem("手机号码 = "+mobile);

        // Redrawing here rather than only once means each resume sends a new INFO request, and for
        // friends a new PHOTO request as well.
        RefreshView(status);
    }

    /**
     * The parameter hides the field of the same name. A value other than "", "1" or "0" matches no
     * case and leaves the layout as it is.
     */
    private void RefreshView(String status) {
        switch (status) {
            case "":
                // An unregistered contact has no server profile, so the name, head photo and phone
                // all come from the intent extras.
                rl_invite.setVisibility(View.VISIBLE);
                tv_JobTittle.setText("该联系人尚未注册云伴医生");
                tv_Name.setText(name);
                mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, iv_HeadPhoto, mheadOption);
                tv_phone.setText(mobile);
                tv_JobTittle.setTextColor(getResources().getColor(R.color.minor_word));
                mBtnDel.setVisibility(View.GONE);
                break;
            case "1":
                //已经注册了，但是还不是好友，需要可以添加好友
                ll_registered.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                // The INFO reply later fills the hospital, department and title through SetData.
                loadData("INFO");
                tv_JobTittle.setTextColor(getResources().getColor(R.color.main_word));
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setTag("ADD");
                btn_add.setText("添加好友");
                mBtnDel.setVisibility(View.GONE);
                break;
            case "0":
                //已经是好友，统统可以看
                ll_registered.setVisibility(View.VISIBLE);
                loadData("INFO");
                iv1.setVisibility(View.VISIBLE);
                btn_add.setVisibility(View.VISIBLE);
                btn_add.setTag("CHAT");
                tv_JobTittle.setTextColor(getResources().getColor(R.color.main_word));
                // Only friends get the photo request, and its reply fills the grid through
                // SetImage.
                loadData("PHOTO");
                btn_add.setText("发起会话");
                mBtnDel.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Turns a request name into a call on the matching engine. It needs a logged-in user and,
     * except for "CODE", which only sends the user's own id, a non-empty friendId.
     */
    private void loadData(String type) {
        // Request code 888 returns through onPositive, which opens the login screen and closes
        // this one.
        if (mLoginBean == null) {
            showIsLogin(getString(R.string.toLogin), "去登录~", 888);
            return;
        }
        if (TextUtils.isEmpty(friendId) && !"CODE".equals(type)) {
            showMsgShortTime("加载中，请稍后");
            return;
        }

        if (NetStatus.checkNet(this)) {
            // Maps the request name to a number. An unknown name becomes -1, which matches no case
            // below, so nothing is sent.
            int requestType;
            switch (type) {
                case "INFO":
                    requestType = 0;
                    break;
                case "PHOTO":
                    requestType = 1;
                    break;
                case "ADD":
                    requestType = 2;
                    break;
                case "CODE":
                    requestType = 3;
                    break;
                case "DEL":
                    requestType = 4;
                    break;
                default:
                    requestType = -1;
                    break;
            }

                switch (requestType) {

                // Only INFO, ADD and DEL show a progress dialog. onRetContent dismisses the dialog
                // first on every reply.
                case 0:
                    //详情
                    mGetFriendInfoByIdEngine.getFriendInfo( friendId, "GET");
                    showAppProgressDialog("加载中...", true);
                    break;
                case 1:
                    //gv照片
                    mGetPhotoByFriendIdEngine.getPhoto( friendId, "GET");
                    break;
                case 2:
                    mAddNewFriendEngine.addNewFriend( mLoginBean.getUserId(), friendId, "GET");
                    showAppProgressDialog("添加中...", true);
                    break;
                case 3:
                    //邀请码
                    mEngine.getList( mLoginBean.getUserId(), "GET");
                    break;
                case 4:
                    //删除
                    mDeleteFriendEngine.deleteFriend(mLoginBean.getUserId(), friendId, "GET");
                    showAppProgressDialog("删除中...", true);
                    break;
            }
        } else {
            // Offline, nothing is sent. Any open dialog is closed and a network-error toast is
            // shown.
            dismissCurAppDialog();
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the profile into the views and overwrites head, mobile and name. Later chat, album
     * and invite actions therefore use the server's values, not the launching extras.
     */
    private void SetData(FriendInfoBean mInfo) {
        head = mInfo.getHead();
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, iv_HeadPhoto, mheadOption);
        tv_Name.setText(mInfo.getRealName());
        tv_JobTittle.setText(mInfo.getJobTitle());
        tv_hospital.setText(mInfo.getHospital());
        tv_department.setText(mInfo.getDepartment());
        mobile=mInfo.getMobile();
        name=mInfo.getRealName();
    }

    /**
     * Only the last list element is used, split on ";", and empty pieces are dropped. For example,
     * "a.jpg;;b.jpg;" yields [a.jpg, b.jpg]. An empty list clears mList and returns before setList
     * is called.
     */
    private void SetImage(List<String> list) {
        mList.clear();
        if (list.size() == 0) {
            return;
        }
        String listItem = list.get(list.size() - 1);
        String[] listImage = listItem.split(";");
        for (int i = 0; i < listImage.length; i++) {
            if (!TextUtils.isEmpty(listImage[i])) {
                mList.add(listImage[i]);
            }

        }
        mAdapter.setList(mList);
    }

    private void goToWeiboListByUserIdAc() {
        // The album screen needs all three values. If any one is empty, the three are logged and
        // nothing opens.
        if (!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(head)) {
            Intent intent = new Intent();
            intent.setClass(this, WeiboListByUserIdActivity.class);
            intent.putExtra("userId", friendId);
            intent.putExtra("name", name);
            intent.putExtra("head", head);
            startActivity(intent);
        } else {
            LogPrintUtils.printSystem("friendId=" + friendId + ":name=" + name + ":head=" + head);
            return;
        }

    }

    @Override
    protected void onPositive(int requestCode) {
        super.onPositive(requestCode);
        if (requestCode == 888) {
            Intent gotoLogin = new Intent();
            gotoLogin.setClass(this, LoginActivity.class);
            startActivity(gotoLogin);
            finishThis();
        } else if (requestCode == 1) {
            //添加好友
            loadData("ADD");
        } else if (requestCode == 2) {
            loadData("DEL");
        }
    }

    @Override
    protected void msgReceive(Notice n) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T response) {
        // Dismissed before dispatching, so the progress dialog closes whatever the engine and
        // whatever the outcome.
        dismissCurAppDialog();
        //个人信息
        if (engineClass == GetFriendInfoByIdEngine.class && response.getStatus() == 1) {
            FriendInfoBean mInfo = (FriendInfoBean) response;
            SetData(mInfo);
        } else if (engineClass == GetFriendInfoByIdEngine.class && response.getStatus() != 1) {
            showMsgShortTime("资料信息获取失败"+response.getStatus());
        }
        //图片
        if (engineClass == GetPhotoByFriendIdEngine.class && response.getStatus() == 1) {
            GetPhotoByFriendIdList mInfo = (GetPhotoByFriendIdList) response;
            // Both status branches call SetImage, so a failed photo reply still replaces the grid
            // with whatever list it carries.
            SetImage(mInfo.getSaleList());
        } else if (engineClass == GetPhotoByFriendIdEngine.class && response.getStatus() != 1) {
            GetPhotoByFriendIdList mInfo = (GetPhotoByFriendIdList) response;
            SetImage(mInfo.getSaleList());
        }
        //添加好友
        if (engineClass == AddNewFriendEngine.class && response.getStatus() == 1) {
            // Becoming a friend redraws in friend mode, which sends new INFO and PHOTO requests.
            // The "refresh.message" broadcast tells any registered receivers that the friend list
            // has changed.
            this.status = "0";
            RefreshView(status);
            Intent refresh = new Intent("refresh.message");
            sendBroadcast(refresh);
            showMsgShortTime("添加成功");
        } else if (engineClass == AddNewFriendEngine.class && response.getStatus() != 1) {
            showMsgShortTime("添加失败");
        }
        //邀请码
        if (engineClass == GetInviteCodeConnEngine.class && response.getStatus() == 1) {
            InviteCodeBean mInfo = (InviteCodeBean) response;
            inviteCode = mInfo.getVisitedCode();
        } else if (engineClass == GetInviteCodeConnEngine.class && response.getStatus() != 1) {
        }
        //删除好友
        if (engineClass == DeleteFriendEngine.class && response.getStatus() == 1) {
            showMsgShortTime("删除成功");
            // After a delete the contact is still registered, so it falls back to mode "1": the
            // add button returns and the delete button is hidden.
            this.status = "1";
            RefreshView(status);
        } else if (engineClass == DeleteFriendEngine.class && response.getStatus() != 1) {
            showMsgShortTime("删除失败" + response.getStatus());
        }

    }
}
