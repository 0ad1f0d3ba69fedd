/*
 * Shows the signed-in doctor's friend list from a local SQLite table, with an A–Z side bar and a
 * sticky section header, and acts on a tapped friend according to the int "type" extra: forward a
 * question (CHAT), open a private chat about a patient (DISCUSS), or refer a patient after asking
 * for a reason (REFERRAL). initData reads the extras and opens contacts.db3. It then fills the
 * list from the database and requests the list from the server; when that request returns,
 * whatever its status, the list is read again from the database. Network replies come back through
 * the two onRetContent overloads, one per listener interface, which close the progress dialog and
 * route by engine class. The cursor behind the AlphabetIndexer stays open while the indexer uses
 * it and is closed when replaced or in onDestroy.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.MyFriendListLVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.chat.ChatPrivateActivity;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.DoctorReferralEngine;
import com.seltenor.sdny.doctor.engine.GetMyFriendListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.setQuestionStatusEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xg.jusmki.network.base.NetStatus;

/**
 * Implements both listener interfaces, so one instance receives replies from the friend-list and
 * question-status engines (BaseEngine overload) and from the referral engine (BaseGSonEngine
 * overload).
 */
public class MyFriendActivity extends BaseActivity implements RetContentListener, BaseGSonEngine.RetContentListener {
    /**
     * These view fields are filled by ButterKnife.bind in initUI; every later use of them depends
     * on that call having run.
     */
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.contacts_list_view)
    ListView contactsListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.btn_btn3)
    Button btn_btn3;
    @BindView(R.id.section_toast_text)
    TextView section_toast_text;
    @BindView(R.id.section_toast_layout)
    RelativeLayout section_toast_layout;
    private GetMyFriendListEngine myFriendListEngine;
    private LoginBean mLoginBean;
    /**
     * Created only when type is CHAT, and only the CHAT click path uses it.
     */
    private setQuestionStatusEngine mSetQuestionStatusEngine;

    private MDatebaseHelper mDbHelper;
    private SQLiteDatabase db;
    private MyFriendListLVAdapter adapter;
    private Cursor mIndexerCursor;

    /**
     * Null until the database returns at least one row; the side-bar touch listener and the scroll
     * listener do nothing while it is null.
     */
    private AlphabetIndexer indexer;
    /**
     * Values of the "type" extra. 0, the default when the extra is absent, makes every item click
     * fail with a message.
     */
    public static final int CHAT = 1;
    public static final int DISCUSS = 2;
    public static final int REFERRAL = 3;
    private int type;
    /**
     * Taken from the intent and null if the extra is absent. toUserId is sent as the patient's
     * userId in referrals and passed on to the chat screen.
     */
    private String toUserId = "";
    private String username = "";
    /**
     * Name of the friend tapped last, shown on the success screen after a referral.
     */
    private String doctorName = "";

    /**
     * Created only when type is REFERRAL, and only the referral path uses it.
     */
    private DoctorReferralEngine mDoctorReferralEngine;

    /**
     * Backs the adapter. getMyFriendList clears and refills this same list object, so the adapter
     * never needs a new list.
     */
    private List<ContactsBean> contactsList = new ArrayList<>();

    /**
     * 27 section labels: '#' at index 0, then A at 1 through Z at 26. Touch bands, indexer
     * sections and header text all index into this string.
     */
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Starts at -1 so the first onScroll call always resets the header margin and text.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Both stay empty unless the matching extra is non-empty. isFree decides which refresh flag is
     * set after a question is forwarded.
     */
    private String questionId = "";
    private String isFree = "";

    /**
     * 获得上级传递来的参数
     */
    private void getIntentFromPre() {
        Intent intent = getIntent();
        toUserId = intent.getStringExtra("toUserId");
        username = intent.getStringExtra("username");
        type = intent.getIntExtra("type", 0);

        // Builds only the engine the chosen mode needs. DISCUSS needs none because it only opens a
        // chat screen.
        switch (type) {
            case CHAT:
                mSetQuestionStatusEngine = new setQuestionStatusEngine();
                mSetQuestionStatusEngine.setRetContentListener(MyFriendActivity.this);
                break;
            case DISCUSS:
                break;
            case REFERRAL:
                mDoctorReferralEngine = new DoctorReferralEngine();
                mDoctorReferralEngine.setRetContentListener(MyFriendActivity.this);
                break;
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("questionId"))){
            questionId = intent.getStringExtra("questionId");
        }
        if(!TextUtils.isEmpty(intent.getStringExtra("isFree"))){
            isFree = intent.getStringExtra("isFree");
        }
        LogPrintUtils.printSystem("toUserId =" + toUserId + ",username =" + username + ",type =" + type+",questionId ="+questionId + ",isFree = " +isFree);

    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_friendlist);
        // Fills the @BindView fields through the generated MyFriendActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        getIntentFromPre();
        mLoginBean = SpHelper.getUser(MyFriendActivity.this);
        // Opens contacts.db3 at version 1. The helper is closed in onDestroy, which also makes db
        // report not open afterwards.
        mDbHelper = new MDatebaseHelper(MyFriendActivity.this, "contacts.db3", null, 1);
        db = mDbHelper.getWritableDatabase();
        myFriendListEngine = new GetMyFriendListEngine(this);
        myFriendListEngine.setRetContentListener(this);

        //通讯录列表
        adapter = new MyFriendListLVAdapter(this);
        // The adapter holds contactsList itself, so clear/addAll followed by notifyDataSetChanged
        // is enough to refresh it.
        adapter.setData(contactsList);
        contactsListView.setAdapter(adapter);
        // Shows whatever the local table already holds before the server request made in loadData
        // returns.
        getMyFriendList();

        loadData();
    }

    @Override
    protected void initListener() {
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("好友列表");
        setAlpabetListener();
        setupContactsListView();
        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // type is 0 when the extra was missing. Without a login no mode can run, so the
                // tap stops here.
                if (mLoginBean == null||type == 0) {
                    DialogManager.showMsgShortTime("操作失败");
                    return;
                }
                // Set on every tap, even if the dialog that follows is cancelled.
                doctorName = contactsList.get(position).getName();
                if (type == CHAT) {
                    final DialogManager manager = new DialogManager(mContext);
                    manager.setTextGravity(Gravity.CENTER);
                    manager.setDialogTitle("转发问题");
                    // The tapped ContactsBean is passed as dialog data and returned to onPositive,
                    // which reads its userId from it.
                    manager.showAppDialog(0, "确定将该问题转发给好友[" + contactsList.get(position).getName() + "]回答?", true, contactsList.get(position));
                    manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
                        @Override
                        public void onPositive(int requestCode, Object data) {
                            if (NetStatus.checkNet(mContext)) {
                                DialogManager dialogManager = new DialogManager(mContext);
                                dialogManager.showAppProgressDialog("加载中...", true);
                                // The reply arrives in the BaseEngine onRetContent, which closes
                                // this progress dialog.
                                mSetQuestionStatusEngine.setQuestionStatus(((ContactsBean) data).getUserId(), questionId,"2","GET");
                            } else {
                                DialogManager.dismissCurAppDialog();
                                DialogManager.showMsgShortTime(mContext.getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onNegative(int requestcode, Object data) {

                        }
                    });
                } else if (type == DISCUSS) {
                    final DialogManager manager = new DialogManager(mContext);
                    manager.setTextGravity(Gravity.CENTER);
                    manager.showAppDialog(0, "是否与医生" + contactsList.get(position).getName() + "讨论该病例", true, null);
                    manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
                        @Override
                        public void onPositive(int requestCode, Object data) {
                            // Opens a chat with the tapped doctor and carries the patient's id and
                            // name along as extras.
                            Intent intent = new Intent(mContext, ChatPrivateActivity.class);
                            intent.putExtra("name", contactsList.get(position).getName());
                            intent.putExtra("mobile", contactsList.get(position).getMobile());
                            intent.putExtra("head", contactsList.get(position).getHead());
                            intent.putExtra("toUserId", toUserId);
                            intent.putExtra("Patientname", username);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onNegative(int requestCode, Object data) {

                        }
                    });
                } else if (type == REFERRAL) {
                    DialogManager manager = new DialogManager(mContext);
                    manager.showAppDialog(0, "转诊不会影响您与该患者的就诊关系，转诊成功后，该患者将出现在对方医生的患者列表里，确定将患者【" + username + "】转给【" + contactsList.get(position).getName() + "】", true, null);
                    manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
                        @Override
                        public void onPositive(int requestCode, Object data) {
                            // A second dialog collects the referral reason as free text; nothing
                            // is sent until it is confirmed.
                            DialogManager editDialog = new DialogManager(mContext);
                            editDialog.setOnDialogEditBtnListener(new DialogManager.OnDialogEditBtnListener() {
                                @Override
                                public void onEditPositive(int requestCode, CharSequence editValue, Object data) {
                                    String descriptionContent = editValue.toString();

                                    LogPrintUtils.printSystem("参数：" +
                                            "userID=" + toUserId +
                                            ",doctorId=" + SpHelper.getUser(mContext).getUserId() +
                                            ",receiveDoctorId=" + contactsList.get(position).getUserId() +
                                            ",description=" + descriptionContent +
                                            ",stateOperate=发起转诊给好友" +
                                            ",referralBenefit=10"
                                            );

                                    // Shows a message and stops if the patient id, the own user id
                                    // or the receiving doctor id is empty.
                                    if(!isComplete(toUserId,SpHelper.getUser(mContext).getUserId(),contactsList.get(position).getUserId()))
                                        return;
                                    Map<String, String> map = new HashMap<>();
                                    map.put("userId", toUserId);
                                    map.put("doctorId", SpHelper.getUser(mContext).getUserId());
                                    map.put("receiveDoctorId", contactsList.get(position).getUserId());
                                    // Free-text values go through MD5Utils.StringToURlEcode before
                                    // they are put in the GET parameters; the ids go in unchanged.
                                    map.put("description", MD5Utils.StringToURlEcode(descriptionContent));
                                    map.put("stateOperate", MD5Utils.StringToURlEcode("发起转诊给好友"));
                                    startDoctorReferral(map);


                                }

                                @Override
                                public void onEditNegative(int requestCode, CharSequence editValue, Object data) {

                                }
                            });
                            editDialog.setDialogTitle("转诊原因");
                            editDialog.showEditDialog(0, "请写明转诊原因", true, null);
                        }

                        @Override
                        public void onNegative(int requestCode, Object data) {

                        }
                    });
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cursor the indexer kept open, then the helper that owns the database opened
        // in initData.
        if (mIndexerCursor != null) {
            mIndexerCursor.close();
            mIndexerCursor = null;
        }
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * 请求好友列表，未登录时提示登录
     */
    private void loadData() {
        // Without a login, only the login prompt is shown; any list already read from the database
        // stays on screen.
        if (mLoginBean == null) {
            DialogManager.dismissCurAppDialog();
            DialogManager manager = new DialogManager(mContext);
            manager.showIsLogin(true);
            return;
        }
        if (NetStatus.checkNet(this)) {
            DialogManager manager = new DialogManager(mContext);
            manager.showAppProgressDialog("加载中", true);
            // The reply arrives in onRetContent under GetMyFriendListEngine, which re-reads the
            // database.
            myFriendListEngine.getMyFriendList(mLoginBean.getUserId(), "GET");
        } else {
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    /**
     * 发起转诊请求
     */
    private void startDoctorReferral(Map<String, String> map) {
        // The request is started before the progress dialog is shown. The BaseGSonEngine
        // onRetContent closes that dialog.
        if (NetStatus.checkNet(mContext)) {
            mDoctorReferralEngine.getResult(map, "GET");
            DialogManager manager = new DialogManager(mContext);
            manager.showAppProgressDialog("加载中...", true);
        } else {
            DialogManager.dismissCurAppDialog();
            DialogManager.showMsgShortTime(mContext.getResources().getString(R.string.str_net_error));

        }
    }

    /**
     * Checks the three ids in order and shows a message only for the first empty one; returns true
     * only when all three are non-empty.
     */
    private boolean isComplete(String patientUserId,String doctorUserId,String receiveDoctorUserId){
        if (TextUtils.isEmpty(patientUserId)) {
            DialogManager.showMsgShortTime("参数错误:无法获取病人账号ID");
            return false;
        }
        if (TextUtils.isEmpty(doctorUserId)) {
            DialogManager.showMsgShortTime("参数错误:无法获取您的账号ID");
            return false;
        }
        if (TextUtils.isEmpty(receiveDoctorUserId)) {
            DialogManager.showMsgShortTime("参数错误:无法获取对方医生ID");
            return false;
        }
        return true;
    }

    /**
     * 获取数据库中的好友列表
     */
    protected void getMyFriendList() {
        // db is null before initData and closed after onDestroy; in both cases the list is left
        // unchanged.
        if (db == null || !db.isOpen()) {
            return;
        }
        Cursor cursor = DbManager.getDbManager().searchFriendListData(db);

        // Rows are gathered into a separate list and added in one step after the loop.
        contactsList.clear();
        List<ContactsBean> beans = new ArrayList<>();
        while (cursor.moveToNext()) {
            String label = cursor.getString(cursor.getColumnIndex("label"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String head = cursor.getString(cursor.getColumnIndex("head"));
            String userId = cursor.getString(cursor.getColumnIndex("userId"));
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            ContactsBean bean = new ContactsBean();
            bean.setLabel(label);
            bean.setName(name);
            bean.setHead(head);
            bean.setUserId(userId);
            bean.setMobile(mobile);
            beans.add(bean);
        }
        contactsList.addAll(beans);
        // With rows, the cursor is kept for the AlphabetIndexer. The indexer reads column 1 for
        // its section lookups and expects the rows sorted by that column. Any cursor kept from an
        // earlier load is closed first. With no rows, the cursor is closed at once.
        if (cursor.getCount() != 0) {
            // The header starts with the first row's label.
            title.setText(contactsList.get(0).getLabel());
            indexer = new AlphabetIndexer(cursor, 1, alphabet);
            adapter.setIndexer(indexer);
            if (mIndexerCursor != null) {
                mIndexerCursor.close();
            }
            mIndexerCursor = cursor;
        } else {
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置A-Z侧边栏的监听
     */
    private void setAlpabetListener() {
        btn_btn3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (indexer != null) {
                    float barHeight = btn_btn3.getHeight() * 1.0f;
                    // Dividing by 1/27 splits the bar into 27 equal bands, one per alphabet entry.
                    // On a 540 px bar, a touch at y=110 gives 110/540≈0.204, times 27 ≈ 5.5,
                    // truncated to 5, which is 'E'. Touches above or below the bar are clamped to
                    // '#' or 'Z'.
                    int position = (int) ((event.getY() / barHeight) / 0.037037037f);
                    if (position < 0) {
                        position = 0;
                    } else if (position > 26) {
                        position = 26;
                    }

                    String text = alphabet.charAt(position) + "";
                    int section = position;
                    // First list position of this letter's section, or of the next section that
                    // has rows; the list jumps there.
                    int pos = indexer.getPositionForSection(section);
                    int eventAction = event.getAction();
                    // DOWN highlights the bar and shows the letter bubble, MOVE only updates the
                    // letter and position, and any other action (UP, CANCEL) restores the bar and
                    // hides the bubble.
                    switch (eventAction) {
                        case MotionEvent.ACTION_DOWN:
                            btn_btn3.setBackgroundResource(R.drawable.btn_bg1);
                            section_toast_layout.setVisibility(View.VISIBLE);
                            section_toast_text.setText(text);
                            if (contactsListView.getCount() != 0) {
                                contactsListView.setSelection(pos);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            section_toast_text.setText(text);
                            if (contactsListView.getCount() != 0) {
                                contactsListView.setSelection(pos);
                            }
                            break;
                        default:
                            btn_btn3.setBackgroundResource(R.drawable.btn_bg);
                            section_toast_layout.setVisibility(View.GONE);
                    }
                }
                // Consuming every event keeps MOVE and UP events coming to this listener.
                return true;
            }
        });
    }

    /**
     * 设置滑动监听
     */
    private void setupContactsListView() {
        contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (indexer != null) {
                    // The section of the top visible row and the first position of the following
                    // section decide whether the header must be pushed.
                    int section = indexer.getSectionForPosition(firstVisibleItem);
                    /********************* 设置标题栏数据 *********************/
                    int nextSectionPosition = indexer.getPositionForSection(section + 1);
                    // Only when the top row changes is the header put back at margin 0 and given
                    // the letter of that row's section.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        params.topMargin = 0;
                        titleLayout.setLayoutParams(params);
                        title.setText(String.valueOf(alphabet.charAt(section)));
                    }
                    // Here the top row is the last row of its section. Once its bottom rises above
                    // the header's height, the header moves up by the difference: a 60 px header
                    // and a row bottom of 40 px give topMargin -20, so the next section appears to
                    // push the header out.
                    if (nextSectionPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(params);
                            } else {
                                // Calls setLayoutParams only when the margin is not already 0,
                                // since each call requests a new layout.
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    titleLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    @Override
    protected void onPositive(int requestCode) {
        super.onPositive(requestCode);
        // A positive answer for request code 888 opens LoginActivity and closes this screen.
        if (requestCode == 888) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finishThis();
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> tClass, T entity) {
        dismissCurAppDialog();
        // The list is re-read from the database on either status, so only the database contents
        // reach the screen.
        if (tClass == GetMyFriendListEngine.class && entity.getStatus() == 1) {
            getMyFriendList();
        } else if (tClass == GetMyFriendListEngine.class && entity.getStatus() != 1) {
            getMyFriendList();
        }
        if (tClass == setQuestionStatusEngine.class && entity.getStatus() == 1) {
            showMsgShortTime("操作成功");
            Intent intent =new Intent();
            intent.setClass(this,MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front and removes the screens above
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // An isFree of "0" sets the "15" flag; any other value, including the default empty
            // string, sets "14".
            if(isFree.equals("0")){
                SpHelper.setIsrefreshone(this,"15",true);
            }else{
                SpHelper.setIsrefreshone(this,"14",true);
            }
        } else if (tClass == setQuestionStatusEngine.class && entity.getStatus() != 1) {
            // On failure the status code is appended to the message, and the screen stays open.
            showMsgShortTime("操作失败" + entity.getStatus());
        }
    }

    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> tClass, T entity) {
        dismissCurAppDialog();
        // On success, opens CommitSuccessActivity with the patient and friend names and closes
        // this screen. Any other status shows the code.
        if (tClass == DoctorReferralEngine.class && entity.getStatus() == 1) {
            Intent intent = new Intent(mContext, CommitSuccessActivity.class);
            intent.putExtra("userName", username);
            intent.putExtra("doctorName", doctorName);
            startActivity(intent);
            finishThis();
        } else if (tClass == DoctorReferralEngine.class && entity.getStatus() != 1) {
            showMsgShortTime("发起转诊失败," + entity.getStatus());
        }
    }

    /**
     * Notices are ignored on this screen.
     */
    @Override
    protected void msgReceive(Notice notice) {
    }

}
