package com.seltenor.sdny.doctor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.seltenor.sdny.doctor.bean.EssayItemBean;
import com.seltenor.sdny.doctor.bean.GetCheckItemBean;
import com.seltenor.sdny.doctor.bean.GetCheckItemList;
import com.seltenor.sdny.doctor.bean.HealthDateDB;
import com.seltenor.sdny.doctor.bean.HealthDateList;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.findCheckDetailBean;
import com.seltenor.sdny.doctor.bean.findCheckDetailList;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
    private static DbManager dbManager;

    /**
     * The class holds no instance state, so this instance serves only as a shared access point.
     */
    public static DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        return dbManager;
    }

    /**
     * 判断某张表中某个字段是否存在重复
     */
    public Boolean isExistsById(SQLiteDatabase db, String tabName, String field,
                                String id) {
        String sql = "select * from " + tabName + " where " + field + "=?";
        Cursor cursor = db.rawQuery(sql, new String[] { id.toString() });
        try {

            return cursor.moveToFirst();

        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 根据ID更新
     */
    public int updateAnyById(SQLiteDatabase db, String tabName, String field, String[] ids,
                             ContentValues values) {
        int result = 0;
        try {
            // Returns 0 both when no row matches and when the update throws, so callers cannot
            // tell the two apart. ids must hold exactly one value for the single placeholder.
            result = db.update(tabName, values, field + "=?", ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*************************** 与我的医生聊天 **********************************/
    public void insertData(SQLiteDatabase db, String time, String content,
            String head, String frommobile, String tombile, String recordurl,
            String imageUrl) {
        // Values follow the column order time, content, head, frommobile, tomobile, recordurl,
        // imageUrl, which searchdb reads back at indices 1 to 7. The leading null fills index 0.
        String sql = "insert into dict values(null,?,?,?,?,?,?,?)";
        Object[] Params = { time, content, head, frommobile, tombile,
                recordurl, imageUrl };
        db.execSQL(sql, Params);
    }

    public MyDoctorChatList searchdb(SQLiteDatabase db, String phone, String touser) {
        Cursor cursor = db.rawQuery("select * from dict", (String[]) null);
        MyDoctorChatList myDoctorChatList = new MyDoctorChatList();
        try {
            while (cursor.moveToNext()) {
                // Keeps messages in either direction between phone and touser: a row matches when
                // both numbers appear among its sender and receiver columns.
                if ((cursor.getString(4).equals(phone) || cursor.getString(5).equals(phone))&&
                        (cursor.getString(4).equals(touser) || cursor.getString(5).equals(touser))) {
                    MyDoctorChatDB myDoctorChatDB = new MyDoctorChatDB();
                    myDoctorChatDB.setTime(cursor.getString(1));
                    myDoctorChatDB.setContent(cursor.getString(2));
                    myDoctorChatDB.setHead(cursor.getString(3));
                    myDoctorChatDB.setFrommobile(cursor.getString(4));
                    myDoctorChatDB.setTombile(cursor.getString(5));
                    myDoctorChatDB.setRecordurl(cursor.getString(6));
                    myDoctorChatDB.setImageurl(cursor.getString(7));
                    // Moves head from "1" to "0" for rows sent from phone to touser with the same
                    // content, so identical contents sent earlier change together. The bean keeps
                    // the head value read before the update.
                    ContentValues values = new ContentValues();
                    values.put("head", "0");
                    db.update("dict", values,
                            "frommobile=? AND tomobile=? AND content=? AND head=?",
                            new String[] { phone, touser, cursor.getString(2), "1" });
                    myDoctorChatList.add(myDoctorChatDB);
                }
            }
        } finally {
            // 仅在API 14以下关闭游标
            try {
                if (cursor != null && Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return myDoctorChatList;
    }

    /**
     * 查询是否存在该号码发来的head为1的记录
     */
    public boolean searchdbState(SQLiteDatabase db, String phone) {
        Cursor cursor;
        cursor = db.rawQuery("select * from dict where frommobile=?",
                new String[] { phone.toString() });
        while (cursor.moveToNext()) {
            LogPrintUtils.printSystem("cursor.getString(3)::" + cursor.getString(3));
            if (cursor.getString(3).equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断表中某个字段是否存在
     *
     * @param tabName
     *            表名
     * @param field
     *            字段
     */
    public Boolean isExistsByField(SQLiteDatabase db, String tabName,
                                   String field, String fieldVal) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT").append(" COUNT").append("(*)").append(" FROM ")
                .append(tabName).append(" WHERE").append(" " + field + " =?");
        try {
            return isExistsBySQL(db, sql.toString(), new String[] { fieldVal });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The number of placeholders must match the length of insertDataStr: 4 for essay, 7 for
     * lay_check_item, 9 for check_item_detail. The leading null fills the first column. Only these
     * three table names get a values clause.
     */
    public void insertAnyData(SQLiteDatabase db, String tabName,
                              String[] insertDataStr) {
        String sql = "";
        switch (tabName) {
            case "essay":
                    sql = " values(null,?,?,?,?)";
                break;
            case "lay_check_item":
                    sql = " values(null,?,?,?,?,?,?,?)";
                break;
            case "check_item_detail":
                    sql = " values(null,?,?,?,?,?,?,?,?,?)";
                break;
        }
        Object[] Params = insertDataStr;
        db.execSQL("insert into " + tabName + sql, Params);
    }

    /**
     * 按position查询essay
     */

    public EssayItemBean searchEssayByPosition(SQLiteDatabase db,String position) {
        // With several rows at this position, the last one read fills the bean; with none, the
        // bean is returned as constructed.
        Cursor cursor = db.rawQuery("select * from essay  where position = ? ", new String[]{position});
        EssayItemBean essayItemBean = new EssayItemBean();
        try {
            while (cursor.moveToNext()) {
                essayItemBean.setPosition(cursor.getString(1));
                essayItemBean.setType(cursor.getString(2));
                essayItemBean.setContent(cursor.getString(3));
                essayItemBean.setImg(cursor.getString(4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return essayItemBean;
    }
    public List<EssayItemBean> searchEssayData(SQLiteDatabase db ) {
        Cursor cursor = db.rawQuery("select * from essay order by position", null);
        List<EssayItemBean> essayItemBeanList = new ArrayList<EssayItemBean>();
        try {
            while (cursor.moveToNext()) {
                EssayItemBean essayItemBean = new EssayItemBean();
                essayItemBean.setPosition(cursor.getString(1));
                essayItemBean.setType(cursor.getString(2));
                essayItemBean.setContent(cursor.getString(3));
                essayItemBean.setImg(cursor.getString(4));
                essayItemBeanList.add(essayItemBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return essayItemBeanList;
    }
    /**
     * 删除指定position的条目，并将其后条目的position减一
     */
    public void delEssayDataByPosition(SQLiteDatabase db ,String position) {
        Cursor cursor = db.rawQuery("select * from essay order by position", null);
        int deleteByPosition;
        deleteByPosition = db.delete("essay", "position=?",new String[] {position});
        LogPrintUtils.printSystem("deleteByPosition:" + deleteByPosition);
        try {
            while (cursor.moveToNext()) {
                int pos = Integer.parseInt(cursor.getString(1));
                // Positions are compared as integers. With 1,2,3,4 and 2 deleted, old 3 becomes 2
                // and old 4 becomes 3. A non-numeric position throws NumberFormatException, which
                // the catch swallows, and updates already made stay in place.
                if(pos>Integer.parseInt(position)){
                    pos=pos-1;
                    ContentValues value = new ContentValues();
                    value.put("position",pos+"");
                    int update1 = updateAnyById(db,"essay","_id", new String[]{cursor.getString(0)},value);
                    LogPrintUtils.printSystem("update1:" + update1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

    }

    public void delEssayData(SQLiteDatabase db ){
        String sql = "delete from essay";
        db.execSQL(sql);
    }
    /**
     * 将position处的条目移动到position2
     */
    public void reOrderEssayData(SQLiteDatabase db ,String position,String position2) {
        // If several rows share this position, the fields of the last one read are kept. If none
        // match, the bean stays as constructed and is still reinserted at the end.
        Cursor cursor = db.rawQuery("select * from essay  where position = ? order by position", new String[]{position});
        EssayItemBean essayItemBean = new EssayItemBean();
        try {
            while (cursor.moveToNext()) {
                essayItemBean.setPosition(cursor.getString(1));
                essayItemBean.setType(cursor.getString(2));
                essayItemBean.setContent(cursor.getString(3));
                essayItemBean.setImg(cursor.getString(4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        cursor = db.rawQuery("select * from essay order by position", null);
        int deleteByPosition;
        deleteByPosition = db.delete("essay", "position=?",new String[] {position});
        LogPrintUtils.printSystem("delete:" + deleteByPosition);
        try {
            while (cursor.moveToNext()) {
                int pos = Integer.parseInt(cursor.getString(1));
                if(pos>Integer.parseInt(position)){
                    pos=pos-1;
                    ContentValues value = new ContentValues();
                    value.put("position",pos+"");
                    int update1 = updateAnyById(db,"essay","_id", new String[]{cursor.getString(0)},value);
                    LogPrintUtils.printSystem("update1:" + update1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs only after the downward shift above, so ">=" compares against positions that have
        // already closed up.
        cursor = db.rawQuery("select * from essay order by position", null);
        try {
            while (cursor.moveToNext()) {
                int pos = Integer.parseInt(cursor.getString(1));
                if(pos>=Integer.parseInt(position2)){
                    pos=pos+1;
                    ContentValues value = new ContentValues();
                    value.put("position",pos+"");
                    int update1 = updateAnyById(db,"essay","_id", new String[]{cursor.getString(0)},value);
                    LogPrintUtils.printSystem("update2:" + update1);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        // The four values go to position, type, content and img in that order, after the leading
        // null.
        insertAnyData(db,"essay",new String[]{position2,
                essayItemBean.getType(),
                essayItemBean.getContent(),
                essayItemBean.getImg()});

    }
    /**
     * 根据field删除指定表中数据
     *
     * @param tabName
     *            表名
     * @param fields
     *            字段
     * @param values
     *            字段值
     */
    public int deleteByField(SQLiteDatabase db, String tabName,
                              String fields, String values) {
        int effectRow = 0;
        try {
            effectRow = db.delete(tabName, fields + "=?",
                    new String[] { values });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return effectRow;

    }

    /**
     * 查询记录是否重复
     *
     * @param sql
     *            查询语句
     * @param paramsVal
     *            维形字符串参数 有多少个参数，用逗号隔开，先后顺序与select和where 中？对应
     * @return 返回为true，表示存在相同的记录
     */
    public Boolean isExistsBySQL(SQLiteDatabase db, String sql, String[] paramsVal) {

        try {
            Cursor cursor = db.rawQuery(sql, paramsVal);
            if (cursor.moveToFirst()) {
                int total = cursor.getInt(0);
                return total > 0 ? true : false;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*************************** 健康检测 ********************************/
    public HealthDateList getChartDate(SQLiteDatabase db, String tableName, String drtype,String year,String month,String uid) {
        Cursor cursor = null;
        try {
            LogPrintUtils.printSystem("tabletable:" + tableName+"\n"+
                    "drtypedrtype:" + drtype+"\n"+
                    "yearyear:" + year+"\n"+
                    "monthmonth:" + month+"\n"
                                );
            HealthDateList healthDateList = new HealthDateList();
            if (isExistsById2(db, tableName, drtype,uid)) {
                int count = 0;
                // Asks for days 1 to 31 in every month; days a month lacks match no drid and add
                // nothing. The drid is year + month + two-digit day + drtype + uid, so day 5 uses
                // year + month + "05" + drtype + uid.
                for (int i = 1; i <= 31; i++) {
                    cursor = db.rawQuery("select * from health_detection where drid=?",
                            new String[]{year + month + format(i) + drtype+uid+""});
                    LogPrintUtils.printSystem("cursor.getCount():"+ cursor.getCount());
                    while (cursor.moveToNext()) {
                        HealthDateDB healthDate = new HealthDateDB();
                        healthDate.setDrid(cursor.getString(1));
                        healthDate.setDrtype(cursor.getString(2));
                        healthDate.setDrvalue(cursor.getString(3));
                        healthDate.setDrdate(cursor.getString(4));
                        healthDate.setUid(cursor.getString(5));
                        healthDate.setSign(cursor.getString(6));
                        count++;
                        healthDateList.add(healthDate);
                        LogPrintUtils.printSystem("cursor.getString(3):" + cursor.getString(3));
                    }
                    if (cursor != null) {
                        cursor.close();
                        // Setting the cursor to null after closing it keeps the finally block from
                        // closing it a second time. If a query throws mid-loop, the finally block
                        // closes the cursor that is still open.
                        cursor = null;
                    }
                }
                healthDateList.setLength(count);
            } else {
                healthDateList.setLength(0);
            }
            return healthDateList;
        } finally {
            closecurso(cursor);
        }
    }
    public HealthDateList getDrTypeDate(SQLiteDatabase db, String tableName, String drtype) {
        Cursor cursor = null;
        try {
            HealthDateList healthDateList = new HealthDateList();


                int count = 0;
                cursor = db.rawQuery("select * from health_detection where drtype=?",
                        new String[]{drtype.toString()});
                // Length starts at 0 and is set to the row count once the loop ends.
                healthDateList.setLength(0);
                while (cursor.moveToNext()) {
                    HealthDateDB healthDate = new HealthDateDB();
                    healthDate.setDrid(cursor.getString(1));
                    healthDate.setDrtype(cursor.getString(2));
                    healthDate.setDrvalue(cursor.getString(3));
                    healthDate.setDrdate(cursor.getString(4));
                    healthDate.setUid(cursor.getString(5));
                    healthDate.setSign(cursor.getString(6));
                    count++;
                    healthDateList.add(healthDate);
                }
                healthDateList.setLength(count);

            return healthDateList;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * 查询饮食记录
     */
    public HealthDateList getFruitData(SQLiteDatabase db, String tableName, String drtype,
                                   String year,String month,String uid) {
        HealthDateList healthDateList = new HealthDateList();
        if (isExistsById2(db, tableName, drtype,uid)||
                isExistsById2(db, tableName, "202",uid)||
                isExistsById2(db, tableName, "203",uid)||
                isExistsById2(db, tableName, "204",uid)||
                isExistsById2(db, tableName, "205",uid)||
                isExistsById2(db, tableName, "206",uid)) {
            int count = 0;
            for (int i = 1; i <= 31; i++) {
                HealthDateDB healthDate = new HealthDateDB();
                String drValue = "";
                boolean flag = false;

                // Types 201 to 206 are folded into one entry per day. Each matching row appends
                // "*" plus its text, so two matches give "*a*b". The drid, drtype and remaining
                // fields come from the last type that matched.
                for(int j=201;j<=206;j++) {
                    String drType = j+"";
                    String drId = year + month + format(i) + drType + uid;
                    Cursor cursor = db.rawQuery("select * from health_detection where drid=?",
                                    new String[]{drId.toString()});
                    while (cursor.moveToNext()) {
                        healthDate.setDrid(drId);
                        healthDate.setDrtype(drType);
                        drValue+="*"+cursor.getString(3);
                        healthDate.setDrvalue(drValue);
                        healthDate.setDrdate(cursor.getString(4));
                        healthDate.setUid(cursor.getString(5));
                        healthDate.setSign(cursor.getString(6));
                        LogPrintUtils.printSystem("cursor.getString(1):" + drValue);
                        flag = true;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // A day is added and counted only when at least one of the six types had a row, so
                // the length equals the number of days with data.
                if(flag){
                    count++;
                    healthDateList.add(healthDate);
                }
            }
            healthDateList.setLength(count);
        } else {
            healthDateList.setLength(0);
        }

        return healthDateList;
    }

    /**
     * Queries health_detection by drtype only; tabName and uid do not enter the query. Returns
     * true when at least one row exists.
     */
    public Boolean isExistsById2(SQLiteDatabase db, String tabName, String field,String uid) {
        LogPrintUtils.printSystem("drtypedrtype:" + field );
        Cursor cursor = db.rawQuery("select * from health_detection where drtype=?", new String[]{field.toString()});
        try {

            return cursor.moveToNext();

        } finally {
            closecurso(cursor);
        }
    }



    /*************************** 检验检查 ********************************/
    /**
     * 查询列表
     */
    public GetCheckItemList searchMylayCheckItem(SQLiteDatabase db, String uid) {
        Cursor cursor = db.rawQuery("select * from lay_check_item", null);
        GetCheckItemList checkItemList = new GetCheckItemList();
        while (cursor.moveToNext()) {
            // An empty uid returns every lay_check_item row; otherwise only rows whose column 5
            // equals uid are returned.
            if(!TextUtils.isEmpty(uid)&&uid.equals(cursor.getString(5))){
                checkItemList=getCheckItemList(cursor, checkItemList);
            } else if (TextUtils.isEmpty(uid)) {
                checkItemList=getCheckItemList(cursor, checkItemList);
            }
        }
        return checkItemList;
    }

    public GetCheckItemList searchMylayCheckSmallItem(SQLiteDatabase db,String checkId) {
        Cursor cursor = db.rawQuery("select * from lay_check_item", null);
        GetCheckItemList checkItemList = new GetCheckItemList();
        try {

            while (cursor.moveToNext()) {
                // An empty checkId returns an empty list; otherwise rows are kept whose column 2
                // equals checkId.
                if(!TextUtils.isEmpty(checkId)&&checkId.equals(cursor.getString(2))) {
                    checkItemList=getCheckItemList(cursor, checkItemList);
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return checkItemList;
    }

    /**
     * Maps columns 2 to 7 into one bean, appends it to the given list and returns that same list.
     */
    private GetCheckItemList getCheckItemList(Cursor cursor,GetCheckItemList checkItemList) {
        GetCheckItemBean getGetCheckItemBean = new GetCheckItemBean();
        getGetCheckItemBean.setId(cursor.getString(2));
        getGetCheckItemBean.setUnit(cursor.getString(3));
        getGetCheckItemBean.setItem(cursor.getString(4));
        getGetCheckItemBean.setProjectId(cursor.getString(5));
        getGetCheckItemBean.setProject(cursor.getString(6));
        getGetCheckItemBean.setNormalRange(cursor.getString(7));
        checkItemList.add(getGetCheckItemBean);
        return checkItemList;
    }

    /**
     * 查询每个值
     */
    public findCheckDetailList searchlayCheckItemValue(SQLiteDatabase db, String checkitemId) {
        Cursor cursor = db.rawQuery("select * from check_item_detail where checkitemId=?",
                new String[] { checkitemId.toString() });
        findCheckDetailList findCheckDetailList = new findCheckDetailList();
        try {
            while (cursor.moveToNext()) {
                findCheckDetailList = getfindCheckDetailList(cursor, findCheckDetailList);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return findCheckDetailList;
    }

    /**
     * 查询列表明细
     * @param checkId 大类id
     * @param projectId 检测id
     */
    public findCheckDetailList searchlayCheckItemDetail(SQLiteDatabase db, String checkId, String projectId) {
        Cursor cursor = db.rawQuery("select * from check_item_detail", null);
        findCheckDetailList findCheckDetailList = new findCheckDetailList();
        try {
            while (cursor.moveToNext()) {
                // Filtering happens in Java over every row. A null checkId or projectId throws
                // inside the try, and the empty catch returns whatever was collected up to that
                // point.
                if(checkId.equals(cursor.getString(2))&&projectId.equals(cursor.getString(7))){
                    findCheckDetailList = getfindCheckDetailList(cursor,findCheckDetailList);
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return findCheckDetailList;
    }

    /**
     * Maps columns 2 to 9 into one bean, appends it and returns the same list it was given.
     */
    private findCheckDetailList getfindCheckDetailList(Cursor cursor,findCheckDetailList findCheckDetailList ) {
        findCheckDetailBean findCheckDetailBean = new findCheckDetailBean();
        findCheckDetailBean.setCheckId(cursor.getString(2));
        findCheckDetailBean.setCreationDate(cursor.getString(3));
        findCheckDetailBean.setItemId(cursor.getString(4));
        findCheckDetailBean.setValueString(cursor.getString(5));
        findCheckDetailBean.setImages(cursor.getString(6));
        findCheckDetailBean.setProjectId(cursor.getString(7));
        findCheckDetailBean.setModificationDate(cursor.getString(8));
        findCheckDetailBean.setDetailId(cursor.getString(9));
        findCheckDetailList.add(findCheckDetailBean);
        return findCheckDetailList;
    }

    /**
     * Pads single digits to two places so the day part of a drid always has two characters: 7
     * gives "07", 12 stays "12".
     */
    private String format(int integer) {
        if (Integer.toString(integer).length() == 1) {
            return "0" + Integer.toString(integer);
        } else {
            return Integer.toString(integer);
        }
    }

    /*************************** 医生圈联系人 **********************************/
    /**
     * 添加联系人
     */
    public void insertContactsData(SQLiteDatabase db, ContentValues values) {
        // insert returns the new row id, or -1 on failure, and only the log shows it.
        LogPrintUtils.printSystem("插入数据成功：" + db.insert("contacts", "", values));
    }

    /**
     * 更新联系人
     */
    public void updateContactsData(SQLiteDatabase db, ContentValues values, String mobile) {

        db.update("contacts", values, "mobile=?", new String[] { mobile });

    }

    /**
     * 删除联系人
     */
    public void deleteContactsData(SQLiteDatabase db) {
        String sql1 = "delete from contacts";
        db.execSQL(sql1);
    }

    /**
     * 获得全部联系人列表UI
     */
    public Cursor getAllCursorContactsData(SQLiteDatabase db) {
        // The caller owns the returned cursor and must close it.
        return db.rawQuery("select * from contacts order by label asc", null);
    }

    /**
     * 搜索联系人
     */
    public Cursor searchContactData(SQLiteDatabase db, String inputText) {
        // The input is wrapped for a substring match on sort_key and mobile, so a % or _ in it
        // acts as a wildcard.
        String pattern = "%" + inputText + "%";
        return db.rawQuery("select * from contacts where sort_key like ? or mobile like ? order by label asc", new String[] { pattern, pattern });
    }

    /**
     * 添加好友
     */
    public void insertFriendListData(SQLiteDatabase db, ContentValues values) {
        // insert returns the new row id, or -1 on failure, and only the log shows it.
        LogPrintUtils.printSystem("插入数据成功：" + db.insert("friendlist", "", values));
    }

    /**
     * 删除好友
     */
    public void deleteFriendListData(SQLiteDatabase db) {
        String sql1 = "delete from friendlist";
        db.execSQL(sql1);
    }

    /**
     * 获得全部好友列表UI
     */
    public Cursor searchFriendListData(SQLiteDatabase db) {
        // The caller owns the returned cursor and must close it.
        return db.rawQuery("select * from friendlist order by label asc", null);
    }

    /*************************** 随访聊天 **********************************/

    public void insertFollowData(SQLiteDatabase db, String time, String content,
                                 String head, String frommobile, String tombile, String recordurl,
                                 String imageUrl) {
        // Uses the same column layout as dict, so searchFollowData reads it back at the same
        // indices.
        String sql = "insert into followupchat values(null,?,?,?,?,?,?,?)";
        Object[] Params = { time, content, head, frommobile, tombile,
                recordurl, imageUrl };
        db.execSQL(sql, Params);

    }

    public MyDoctorChatList searchFollowData(SQLiteDatabase db, String phone, String touser) {
        Cursor cursor = db.rawQuery("select * from followupchat", (String[]) null);
        MyDoctorChatList myFollowListEntity = new MyDoctorChatList();
        try {
            while (cursor.moveToNext()) {
                if ((cursor.getString(4).equals(phone) || cursor.getString(5).equals(phone))&&
                        (cursor.getString(4).equals(touser) || cursor.getString(5).equals(touser))) {

                    MyDoctorChatDB myFollowItemEntity = new MyDoctorChatDB();
                    myFollowItemEntity.setTime(cursor.getString(1));
                    myFollowItemEntity.setContent(cursor.getString(2));
                    myFollowItemEntity.setHead(cursor.getString(3));
                    myFollowItemEntity.setFrommobile(cursor.getString(4));
                    myFollowItemEntity.setTombile(cursor.getString(5));
                    myFollowItemEntity.setRecordurl(cursor.getString(6));
                    myFollowItemEntity.setImageurl(cursor.getString(7));
                    ContentValues values = new ContentValues();
                    values.put("head", "0");
                    // Moves head from "1" to "0" only for rows sent from phone to touser; rows
                    // sent the other way keep their head.
                    db.update("followupchat", values,
                            "frommobile=? AND tomobile=? AND content=? AND head=?",
                            new String[] {  phone, touser,
                                    cursor.getString(2), "1" });
                    myFollowListEntity.add(myFollowItemEntity);
                }
            }
        } catch (Exception e) {

        } finally {
            closecurso(cursor);
        }
        return myFollowListEntity;
    }

    /*************************** 私信聊天 **********************************/
    public void insertPrivateData(SQLiteDatabase db, String time, String content,
                                 String head, String frommobile, String tombile, String recordurl,
                                 String imageUrl,String userid,String sign) {
        // Uses the same layout as dict, with userid and sign added at the end. searchPrivateData
        // filters on sign.
        String sql = "insert into privatechat values(null,?,?,?,?,?,?,?,?,?)";
        Object[] Params = { time, content, head, frommobile, tombile,
                recordurl, imageUrl,userid,sign };
        db.execSQL(sql, Params);

    }

    public MyDoctorChatList searchPrivateData(SQLiteDatabase db, String phone, String touser, String sign) {
        Cursor cursor = db.rawQuery("select * from privatechat where sign=?", new String[] { sign });
        MyDoctorChatList myFollowListEntity = new MyDoctorChatList();
        try {
            while (cursor.moveToNext()) {
                if ((cursor.getString(cursor.getColumnIndex("frommobile")).equals(phone) || cursor.getString(cursor.getColumnIndex("tomobile")).equals(phone))&&
                        (cursor.getString(cursor.getColumnIndex("frommobile")).equals(touser) || cursor.getString(cursor.getColumnIndex("tomobile")).equals(touser))) {

                    MyDoctorChatDB myFollowItemEntity = new MyDoctorChatDB();
                    myFollowItemEntity.setTime(cursor.getString(1));
                    myFollowItemEntity.setContent(cursor.getString(2));
                    myFollowItemEntity.setHead(cursor.getString(3));
                    myFollowItemEntity.setFrommobile(cursor.getString(4));
                    myFollowItemEntity.setTombile(cursor.getString(5));
                    myFollowItemEntity.setRecordurl(cursor.getString(6));
                    myFollowItemEntity.setImageurl(cursor.getString(7));
                    ContentValues values = new ContentValues();
                    values.put("head", "0");
                    db.update("privatechat", values,
                            "frommobile=? AND tomobile=? AND content=? AND head=?",
                            new String[] {  phone, touser,
                                    cursor.getString(2), "1" });
                    myFollowListEntity.add(myFollowItemEntity);
                }
            }
        } catch (Exception e) {

        } finally {
            closecurso(cursor);
        }
        return myFollowListEntity;
    }
    /*************************** 消息提醒 **********************************/
    /**
     * 插入数据
     */
    public void insertMessageNum(SQLiteDatabase db, String fromMobile, String toMobile, String touserId, String num, String type) {
        // 查询是否已存在对应联系人的消息记录，存在则累加数量，否则插入数据
        Cursor cursor = db.rawQuery("select * from messagelist where frommobile=? and tomobile=? and touserId=? and type=?",
                new String[]{fromMobile, toMobile, touserId, type});
        try {
            LogPrintUtils.printSystem("插入消息提醒：" + fromMobile + ",," + toMobile + "," + touserId + "," + type);
            if (cursor.moveToNext()) {
                // 累加消息数量
                int count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("num")))+Integer.parseInt(num);
                // Counts are stored as text and added as integers: a stored "3" plus num "2"
                // writes "5". A non-numeric value throws, the empty catch swallows it, and nothing
                // is written.
                db.execSQL("update messagelist set num = ?" + " where frommobile=? and tomobile=? and touserId=? and type=?",
                        new String[] { count+"", fromMobile,  toMobile, touserId, type });
            } else {
                LogPrintUtils.printSystem("更新消息提醒：" + fromMobile + ",," + toMobile + "," + touserId + ","+type);
                db.execSQL("insert into messagelist values(null,?,?,?,?,?)", new String[] { fromMobile,
                        toMobile, touserId, num, type });
            }
        } catch (Exception e) {
        } finally {
            closecurso(cursor);
        }
    }
    /**
     * 查询消息数量
     */
    public int searchMessageNum(SQLiteDatabase db,String fromMobile,String toMobile,String touserId,String type){
        Cursor cursor = null;
        int num = 0;
        // There are three lookups. With no sender and no touserId, it sums every row sent to
        // toMobile with this type. For types 70 to 72, it sums across touserId for one sender. For
        // types 60 to 62, it reads the single row that matches all four keys. Any other type
        // returns 0.
        if((TextUtils.isEmpty(fromMobile)&&TextUtils.isEmpty(touserId))){
            LogPrintUtils.printSystem("查找type="+type+"的未读消息数量");
            cursor = db.rawQuery("select * from messagelist where tomobile=? and type=?",
                    new String[] { toMobile, type});
            try {
                while (cursor.moveToNext()) {
                    // Rows holding 2 and 3 give 5. A non-numeric count makes the whole result 0
                    // rather than a partial sum.
                    num+=Integer.parseInt(cursor.getString(cursor.getColumnIndex("num")));
                }
            } catch (Exception e) {
                return 0;
            } finally {
                closecurso(cursor);
            }
        }else if(type.equals("70")||type.equals("71")||type.equals("72")){
            cursor = db.rawQuery("select * from messagelist where frommobile=? and tomobile=? and type=?",
                    new String[] { fromMobile, toMobile,type });
            try {
                while (cursor.moveToNext()) {
                    num+=Integer.parseInt(cursor.getString(cursor.getColumnIndex("num")));
                }
            } catch (Exception e) {
                return 0;
            } finally {
                closecurso(cursor);
            }
        }else if(type.equals("60")||type.equals("61")||type.equals("62")){
            LogPrintUtils.printSystem("查找"+fromMobile+"与"+toMobile+"的未读消息数量");
            cursor = db.rawQuery("select * from messagelist where frommobile=? and tomobile=? and touserId=? and type=?",
                    new String[] { fromMobile, toMobile, touserId, type });
            try {
                if (cursor.moveToNext()) {
                    // 获取数量
                    num=Integer.parseInt(cursor.getString(cursor.getColumnIndex("num")));
                }

            } catch (Exception e) {
            } finally {
                closecurso(cursor);
            }
        }

        return num;
    }

    /**
     * 删除指定联系人提醒记录
     * 清除消息提醒
     */
    public void deleteMessageNum(SQLiteDatabase db,String fromMobile,
                              String toMobile,String touserId ,String type) {
        try {
            // Types 70 to 72 ignore touserId, as searchMessageNum does when summing them, so one
            // call clears every such row between the pair.
            if(type.equals("70")||type.equals("71")||type.equals("72")) {
                db.execSQL("delete from messagelist where frommobile=? and tomobile=? and type=?",
                        new String[] { fromMobile, toMobile, type });
            }else{
                db.execSQL("delete from messagelist where frommobile=? and tomobile=? and touserId=? and type=?",
                        new String[] { fromMobile,
                                toMobile, touserId, type });
            }
        } catch (Exception e) {
            LogPrintUtils.printSystem("数据不存在");
        }
    }

    /*************************** 患者通知 **********************************/
    public void insertPatient(SQLiteDatabase db,String frommobile,String patientname,String time,String isread) {
        String sql = "insert into patientlist values(null,?,?,?,?)";
        Object[] Params = {frommobile, patientname, time, isread };
        db.execSQL(sql, Params);
    }


    public void updataPatient(SQLiteDatabase db,  String frommobile) {
        // Sets isread from "0" to "1" for every unread notice from this sender.
        db.execSQL("update patientlist set isread = ?"+" where frommobile=? and isread=? ",
                new String[] { "1", frommobile, "0" });
    }

    public List<String> searchPatientList(SQLiteDatabase db, String frommobile) {
        List<String> list = new ArrayList<>();
        // Each entry is patientname, time and isread joined by "@#@#", for example
        // "name@#@#time@#@#0". Readers split on that marker, so a name containing it would yield
        // extra fields.
        Cursor cursor = db.rawQuery("select * from patientlist where frommobile=? order by time desc", new String[]{frommobile});
        while (cursor.moveToNext()) {
            StringBuffer s = new StringBuffer();
            s.append(cursor.getString(cursor.getColumnIndex("patientname")) + "@#@#"+
                    cursor.getString(cursor.getColumnIndex("time")) + "@#@#"+
                    cursor.getString(cursor.getColumnIndex("isread")));
            list.add(s.toString());
        }

        return list;
    }

    /**
     * 查询联系人提醒表中是否存在某条记录
     */
    public boolean searchPatientUnread(SQLiteDatabase db, String frommobile) {
        // Returns true as soon as one unread notice from this sender exists.
        Cursor cursor = db.rawQuery("select * from patientlist where frommobile=? and isread=?", new String[] { frommobile, "0" });
        while (cursor.moveToNext()) {
            return true;
        }
        return false;

    }

    /**
     * Returns false only if execSQL throws; deleting zero rows still returns true.
     */
    public boolean delPatientNoticeList(SQLiteDatabase db, String frommobile) {
        try {
            String sql = "delete from patientlist where frommobile=?";
            db.execSQL(sql, new Object[] { frommobile });
            return true;
        } catch (Exception e) {
            return false;
        }

    }


    public void closecurso(Cursor mCursor) {
        if (mCursor != null) {
            mCursor.close();
        }
    }
    /**
     * Closes the database first and then the cursor; either argument may be null.
     */
    public void closeDatabase(SQLiteDatabase db ,Cursor mCursor) {
        if (db != null) {
            db.close();
        }
        if (mCursor != null) {
            mCursor.close();
        }
    }
}
