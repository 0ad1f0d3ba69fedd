package com.seltenor.sdny.doctor.me;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.widget.AlphabetIndexer;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.MyContactsAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.UploadContactsEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.utils.PingYinUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * 手机通讯录: the phone's contacts are copied into contacts.db3, their numbers are sent to the
 * server (UploadContactsEngine), which marks who is registered or already a friend. A row opens
 * ContactDetailActivity (add, chat, or invite by SMS).
 */
public class MobileContactsActivity extends BaseActivity implements RetContentListener {
    private HeaderWidget mHeaderWidget;
    private ListView lv_Contacts;
    private TextView tv_Empty;
    private MyContactsAdapter mAdapter;
    private List<ContactsBean> mContactsList;
    private UploadContactsEngine mUploadContactsEngine;
    private LoginBean mLoginBean;
    private MDatebaseHelper mDbHelper;
    private SQLiteDatabase db;
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private AlphabetIndexer indexer;
    private Cursor mIndexCursor;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_mobile_contacts);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("手机通讯录");
        lv_Contacts = (ListView) findViewById(R.id.lv_Contacts);
        tv_Empty = (TextView) findViewById(R.id.tv_Empty);
    }

    @Override
    protected void initData() {
        mDbHelper = new MDatebaseHelper(this, "contacts.db3", null, 1);
        db = mDbHelper.getWritableDatabase();
        mContactsList = new ArrayList<>();
        mAdapter = new MyContactsAdapter(this);
        mAdapter.setData(mContactsList);
        lv_Contacts.setEmptyView(tv_Empty);
        lv_Contacts.setAdapter(mAdapter);
        mLoginBean = SpHelper.getUser(this);
        mUploadContactsEngine = new UploadContactsEngine(this);
        mUploadContactsEngine.setRetContentListener(this);
        PermissionHelper.requestPermission(this, list -> loadData(), Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    private void loadData() {
        if (mLoginBean == null) {
            showIsLogin(getString(R.string.toLogin), "去登录~", 888);
            return;
        }
        List<String> mobiles = readPhoneContacts();
        refreshData();
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog("正在加载...", false);
            mUploadContactsEngine.uploadcontacts(mLoginBean.getUserId(), mobiles, "GET");
        } else {
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the contacts table with the phone's numbers, all with an empty status (not
     * registered) until the server answers. Returns the numbers.
     */
    private List<String> readPhoneContacts() {
        DbManager.getDbManager().deleteContactsData(db);
        List<String> mobiles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return mobiles;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            // "+86 138-1234-5678" is stored as "13812345678".
            String mobile = cursor.getString(1).replace(" ", "").replace("-", "");
            if (mobile.startsWith("+86")) {
                mobile = mobile.substring(3);
            }
            if (name == null) {
                name = mobile;
            }
            // The section letter for the index; names that do not start with a letter go under "#".
            String spell = PingYinUtil.getFirstSpell(name).toUpperCase();
            String label = spell.length() > 0 && spell.charAt(0) >= 'A' && spell.charAt(0) <= 'Z'
                    ? spell.substring(0, 1) : "#";
            ContentValues values = new ContentValues();
            values.put("label", label);
            values.put("head", "");
            values.put("name", name);
            values.put("nikiname", "");
            values.put("mobile", mobile);
            values.put("sort_key", PingYinUtil.getPingYin(name));
            values.put("userId", "");
            values.put("userstatus", "");
            DbManager.getDbManager().insertContactsData(db, values);
            mobiles.add(mobile);
        }
        cursor.close();
        return mobiles;
    }

    private void refreshData() {
        if (!db.isOpen()) {
            return;
        }
        Cursor mCousor = DbManager.getDbManager().getAllCursorContactsData(db);
        // The indexer reads this cursor lazily, sorted by label (column 1) under "#A-Z".
        if (mCousor.getCount() != 0) {
            indexer = new AlphabetIndexer(mCousor, 1, alphabet);
            mAdapter.setIndexer(indexer);
            if (mIndexCursor != null) {
                mIndexCursor.close();
            }
            mIndexCursor = mCousor;
        }
        mContactsList.clear();
        while (mCousor.moveToNext()) {
            ContactsBean mDataTmp = new ContactsBean();
            mDataTmp.setLabel(mCousor.getString(mCousor.getColumnIndex("label")));
            mDataTmp.setName(mCousor.getString(mCousor.getColumnIndex("name")));
            mDataTmp.setHead(mCousor.getString(mCousor.getColumnIndex("head")));
            mDataTmp.setUserId(mCousor.getString(mCousor.getColumnIndex("userId")));
            mDataTmp.setMobile(mCousor.getString(mCousor.getColumnIndex("mobile")));
            mDataTmp.setUserStatue(mCousor.getString(mCousor.getColumnIndex("userstatus")));
            mContactsList.add(mDataTmp);
        }
        if (mCousor != mIndexCursor) {
            mCousor.close();
        }
        mAdapter.setData(mContactsList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIndexCursor != null) {
            mIndexCursor.close();
        }
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    @Override
    protected void onPositive(int code) {
        super.onPositive(code);
        if (code == 888) {
            //登陆
            Intent i = new Intent();
            i.setClass(MobileContactsActivity.this, LoginActivity.class);
            startActivity(i);
            finishThis();
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> aClass, T tBaseBean) {
        dismissCurAppDialog();
        // The table keeps the phone's rows when the request fails, so the list is re-read
        // either way.
        if (aClass == UploadContactsEngine.class && tBaseBean.getStatus() == 1) {
            refreshData();
        } else if (aClass == UploadContactsEngine.class && tBaseBean.getStatus() != 1) {
            refreshData();
            showMsgShortTime("同步通讯录失败:" + tBaseBean.getStatus());
        }
    }
}
