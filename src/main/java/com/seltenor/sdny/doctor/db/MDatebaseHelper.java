/*
 * Opens the app's local SQLite database and defines the schema of its tables as create-table SQL
 * strings held in instance fields. On a fresh database onCreate runs all eleven statements; on an
 * existing database at version 1, onUpgrade adds the two chat tables that version 2 brought in.
 * Every statement uses "if not exists", so running one against a table that is already there does
 * nothing instead of failing.
 */
package com.seltenor.sdny.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltenor.sdny.doctor.utils.LogPrintUtils;

public class MDatebaseHelper extends SQLiteOpenHelper {
    /**
     * Table names are public so query and insert code can use the same strings the create
     * statements use; renaming one would point that code at a table existing installs never
     * created, because onCreate does not run again on an existing file.
     */
    public static final String TABLE_LAYCHECK="lay_check_item";
    public static final String TABLE_CHECKITMES="check_item_detail";
    /**医生问答聊天信息**/
    public static final String TABLE_CHAT_DOCTOR="dict";
    /**随访个人聊天信息**/
    public static final String TABLE_CHAT_FOLLOWUP="followupchat";
    /**医生游览个人聊天信息**/
    public static final String TABLE_CHAT_PRIVATE="privatechat";
    /**好友列表*/
    public static final String TABLE_FRIENDS="friendlist";
    /**通讯录*/
    public static final String TABLE_CONTACTS="contacts";
    /**消息列表*/
    public static final String TABLE_NEWMESSAGES="messagelist";

    /**个人健康记录*/
    public static final String TABLE_HEALTH="health_detection";

    /**文章列表*/
    public static final String TABLE_ESSAY_DOCTOR="essay";
    /**语音记录*/
    public static final String TABLE_AUDIORECORD="table_audiorecord";
    /**随访患者列表*/
    public static final String TABLE_PATIENT_FOLLOWUP="patientlist";
    /**
     * Columns after _id carry no declared type, so SQLite gives them no type affinity and stores
     * each value as it was bound; autoincrement means an id of a deleted row is never handed out
     * again.
     */
    final String CREATE_TABLE_SQL =
            "create table if not exists " + TABLE_CHAT_DOCTOR + "(_id integer primary key autoincrement,"
                    + "time,content,head,frommobile,tomobile,recordurl,imageurl)";
    final String CREATE_TABLE_FOLLOWUP =
            "create table if not exists " + TABLE_CHAT_FOLLOWUP + "(_id integer primary key autoincrement,"
                    + "time,content,head,frommobile,tomobile,recordurl,imageurl)";
    final String CREATE_TABLE_PRIVATE =
            "create table if not exists " + TABLE_CHAT_PRIVATE + "(_id integer primary key autoincrement,"
                    + "time,content,head,frommobile,tomobile,recordurl,imageurl,sign,chattype)";
    final String CREATE_TABLE_HEALTH =
            "create table if not exists " + TABLE_HEALTH + "(_id integer primary key autoincrement,"
                    + "drid,drtype,drvalue,drdate,uid,sign)";
    final String CREATE_TABLE_LAY_CHECK_ITEM =
            "create table if not exists " + TABLE_LAYCHECK + "(_id integer primary key autoincrement,"
                    + "typeId,id,unit,item,projectId,project,normalRange)";
    final String CREATE_TABLE_CHECK_ITEM_DETAIL =
            "create table if not exists " + TABLE_CHECKITMES + "(_id integer primary key autoincrement,"
                    + "checkitemId,checkId,creationDate,itemId,valueString,images,projectId,modificationDate,detailId)";
    final String CREATE_TABLE_CONTACTS =
            "create table if not exists " + TABLE_CONTACTS + "(_id integer primary key autoincrement,"
                    + "label,head,name,nikiname,mobile,sort_key,userId,userstatus)";
    final String CREATE_TABLE_FRIEND =
            "create table if not exists " + TABLE_FRIENDS + "(_id integer primary key autoincrement,"
                    + "label,head,name,nikiname,mobile,sort_key,userId)";
    final String CREATE_TABLE_MESSAGENUM =
            "create table if not exists " + TABLE_NEWMESSAGES + "(_id integer primary key autoincrement,"
                    + "frommobile,tomobile,touserId,num,type)";
    final String CREATE_TABLE_ESSAY =
            "create table if not exists " + TABLE_ESSAY_DOCTOR + "(_id integer primary key autoincrement, "
                    + "position,type,content,img)";
    final String CREATE_TABLE_PATIENT =
            "create table if not exists " + TABLE_PATIENT_FOLLOWUP + "(_id integer primary key autoincrement, "
                    + "frommobile,patientname,time,isread)";

    /**
     * The schema version given to SQLiteOpenHelper is fixed at 2: a file at a lower version makes
     * it call onUpgrade, and a file with no version yet gets onCreate.
     */
    public MDatebaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only on a new database, so it must create every table, including the two onUpgrade
        // adds, since a fresh install never passes through onUpgrade.
        db.execSQL(CREATE_TABLE_SQL);
        db.execSQL(CREATE_TABLE_HEALTH);
        db.execSQL(CREATE_TABLE_LAY_CHECK_ITEM);
        db.execSQL(CREATE_TABLE_CHECK_ITEM_DETAIL);
        db.execSQL(CREATE_TABLE_CONTACTS);
        db.execSQL(CREATE_TABLE_FRIEND);
        db.execSQL(CREATE_TABLE_MESSAGENUM);
        db.execSQL(CREATE_TABLE_PATIENT);
        db.execSQL(CREATE_TABLE_ESSAY);
        db.execSQL(CREATE_TABLE_FOLLOWUP);
        db.execSQL(CREATE_TABLE_PRIVATE);
        LogPrintUtils.printSystem("-----------onCreate Called-----------name：" + db.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("----onUpdate Called----name：" + db.toString()+"Version:"+oldVersion+"--->"+newVersion);
        // Only the step up from version 1 is handled: for oldVersion 1 and newVersion 2 the
        // follow-up and private chat tables are created and no other table is touched, so existing
        // rows are kept.
        if (oldVersion < 2) {
            db.execSQL(CREATE_TABLE_FOLLOWUP);
            db.execSQL(CREATE_TABLE_PRIVATE);
        }
    }
}
