/*
 * Fetches the doctor's friend list from queryDoctorFriendsByUserId and turns each entry into a
 * ContactsBean. It sorts them by pinyin and mirrors the result into the local SQLite contacts
 * table, then returns it in a ContactsList. The constructor opens a writable contacts.db3
 * database, and that one handle is shared by getMyFriendList and setDataintoDB through DbManager.
 * A reply code of "101" clears the stored friends. Other codes that are not "true" are returned as
 * the status. On success, the stored rows are replaced by the fresh, sorted list.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sdny.doctor.bean.ContactsBean;
import com.seltenor.sdny.doctor.bean.ContactsList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.utils.PingYinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * Description : 获取好友列表接口
 */
public class GetMyFriendListConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "queryDoctorFriendsByUserId";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";
    /**
     * Holds the parsed contacts that are sorted, written to the database and copied into the
     * returned list.
     */
    private List<ContactsBean> mList;
    private SQLiteDatabase db;
    private MDatebaseHelper mDbHelper;

    public GetMyFriendListConn(Context context) {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
        mList = new ArrayList<>();
        mDbHelper = new MDatebaseHelper(context,
                "contacts.db3", null, 1);
        db = mDbHelper.getWritableDatabase();

    }

    public ContactsList getMyFriendList(String userId, String httpMethod) {
        paramsStr.append("userId=" + userId);
        SetParamsStr(paramsStr.toString());
        ContactsList friendInfoBean = new ContactsList();
        try {
            JSONObject object = new JSONObject(this.getResulte());
            JSONObject successInfo = new JSONObject(object.getString("successInfo"));
            // Code "101" is checked before the general failure branch so that it also deletes the
            // stored friend rows. Any other code that is not "true" leaves the database untouched.
            if (successInfo.getString("success").equals("101")) {
                friendInfoBean.setStatus(101);
                DbManager.getDbManager().deleteFriendListData(db);
                return friendInfoBean;
            } else if (!successInfo.getString("success").equals("true")) {
                friendInfoBean.setStatus(Integer.parseInt(successInfo.getString("success")));
                return friendInfoBean;
            }
            JSONArray doctorFriendsListInfo = new JSONArray(object.getString("doctorFriendsListInfo"));
            friendInfoBean.setStatus(1);
            friendInfoBean.setLength(doctorFriendsListInfo.length());
            for (int i = 0; i < doctorFriendsListInfo.length(); i++) {
                JSONObject object2 = (JSONObject) doctorFriendsListInfo.get(i);
                ContactsBean contactsBean = new ContactsBean();
                // The label is the first character of getFirstSpell's result, upper-cased, e.g.
                // "abc" gives "A"; an empty result gives an empty label.
                String firstSpell = PingYinUtil.getFirstSpell(object2.getString("realName"));
                contactsBean.setLabel(firstSpell.isEmpty() ? "" : firstSpell.substring(0, 1).toUpperCase());
                contactsBean.setName(object2.getString("realName"));
                // The full pinyin of the name becomes the nickname. It serves both as
                // TimeComparator's sort key and as the sort_key column.
                contactsBean.setNikiname(PingYinUtil.getPingYin(object2.getString("realName")));
                contactsBean.setHead(object2.getString("head"));
                contactsBean.setUserId(object2.getString("friendId"));
                contactsBean.setMobile(object2.getString("mobile"));
                this.mList.add(contactsBean);

            }
            // Sorting comes before the database write, so rows are inserted in the same pinyin
            // order as the returned list.
            Collections.sort(this.mList, new TimeComparator());
            setDataintoDB(this.mList);

            friendInfoBean.addAll(this.mList);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return friendInfoBean;
    }

    /**
     * Replaces the stored friend list. Existing rows are deleted first, then each contact is
     * inserted as one row with the columns label, head, name, mobile, userId and sort_key.
     */
    private void setDataintoDB(List<ContactsBean> list){
        DbManager.getDbManager().deleteFriendListData(db);
        for(int i = 0;i<list.size();i++) {
            ContentValues values = new ContentValues();
            ContactsBean cb = list.get(i);
            values.put("label", cb.getLabel());
            values.put("head", cb.getHead());
            values.put("name", cb.getName());
            values.put("mobile", cb.getMobile());
            values.put("userId", cb.getUserId());
            values.put("sort_key", cb.getNikiname());
            DbManager.getDbManager().insertFriendListData(db, values);

        }

    }
    /**
     * Orders contacts by nickname with an English Collator, so pinyin strings compare
     * alphabetically; for example, "lihua" sorts before "wangfang".
     */
    public class TimeComparator implements Comparator<ContactsBean> {
        Collator cmp = Collator.getInstance(Locale.ENGLISH);

        @Override
        public int compare(ContactsBean object1, ContactsBean object2) {

            if (cmp.compare(object1.getNikiname(), object2.getNikiname()) > 0) {
                return 1;
            } else if (cmp.compare(object1.getNikiname(), object2.getNikiname()) < 0) {
                return -1;
            }
            return 0;
        }
    }
}
