/*
 * Keeps inspection data in a local SQLite database through one shared helper: rows in bh_jl or
 * bh_jl_diary, stake rows in bh_zh, facility rows in bh_yc, plus user rows in user_info and
 * user_record. Insert and update methods turn a column-to-value map into a parameterised SQL
 * statement, and query methods walk a Cursor into entity objects. Many methods choose between
 * bh_jl and bh_jl_diary from the global tab_selected flag at the moment they run, so callers must
 * set that flag first. Picture paths stored as comma-joined text are split by file suffix into
 * image and video lists and serialised with Gson.
 */
package com.dorvivia.glzhyh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.entity.req.LocusList;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.req.StakeList;
import com.dorvivia.glzhyh.location.YUNCBean;
import com.dorvivia.glzhyh.utils.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton helper for the local SQLite file named by Constant.DB_NAME under
 * Constant.DIR_DATABASE. Almost every public method ends by calling close(), so each call reopens
 * the database through getWritableDatabase(). Several methods pick their table from
 * com.dorvivia.glzhyh.utils.Constant.tab_selected at call time: 0 means bh_jl, and any other value
 * means bh_jl_diary.
 */
public class FRSHelper extends FRSDataBase {
    private Context context;
    // 数据库名
    private static final String NAME = Constant.DB_NAME;
    // 数据库版本
    private static final int VERSION = 1;
    // 数据库存放目录
    private static final String DIR = Constant.DIR_DATABASE;
    /**
     * Created lazily by getInstance and then shared by every caller, so all methods work on the
     * same open-and-close cycle of one database file.
     */
    private static FRSHelper instance;
    // 养护设施建表语句
    String createSql3 = "create table  bh_yc (_id  INTEGER PRIMARY KEY AUTOINCREMENT,  cjdlx  varchar(64) , ds  varchar(64) ,  xs  varchar(64) ,lxlx  varchar(64) , mc  varchar(64) , dz  varchar(64) , locusList  varchar(64) , lxbm  varchar(64) , user_id  varchar(64) , zh  varchar(64) , xdjl  varchar(64) , image_url  varchar(64), user_info  varchar(64),by_user_first  varchar(64), by_user_second  varchar(64), by_user_third  varchar(64))";

    /**
     * 构造方法
     */
    private FRSHelper() {
        // Every instance opens the same file, under DIR with the name NAME at schema VERSION,
        // using the application object from UpoApplication as its context, so construction needs
        // no context from the caller.
        super(UpoApplication.getInstance(), DIR, NAME, null, VERSION);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the helper exists, and the
     * inner test inside the lock stops two threads that both saw null from each building a helper.
     */
    public static FRSHelper getInstance() {
        if (instance == null) {
            synchronized (FRSHelper.class) {
                if (instance == null)
                    instance = new FRSHelper();
            }
        }
        return instance;
    }

    /**
     * Counts rows in bh_jl only, whatever tab_selected holds. COUNT(*) always yields exactly one
     * row, so moveToFirst succeeds even on an empty table and the method then returns 0.
     */
    public int getAllRecordNum() {
        final String strSql = "select count(*) as num FROM bh_jl  ";
        final Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        oCursor.moveToFirst();
        final int Index = oCursor.getColumnIndexOrThrow("num");
        int i = (oCursor.getInt(Index) == 0) ? 0 : oCursor.getInt(Index);
        oCursor.close();
        return i;
    }

    /**
     * Counts user_info rows whose is_load_face is 5, 1, 3 or 4 and returns the count as text. With
     * no matching rows the result is "0", not an empty string, because COUNT(*) never yields NULL.
     */
    public String getMemberNum() {
        final String strSql = "select count(*) as num FROM user_info  where  is_load_face  IN (5,1,3,4)";
        final Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        oCursor.moveToFirst();
        final int Index = oCursor.getColumnIndexOrThrow("num");
        String s = (oCursor.getString(Index) == null) ? "" : oCursor.getString(Index);
        oCursor.close();
        return s;
    }

    /**
     * 向数据库中插入数据
     */
    public void insertIntoTable(Map<String, String> map) {
        // Each map entry adds its key to the column list, a ? to the value list and its value to
        // args, all in one iteration order, so placeholders and arguments always line up. For
        // {diseaseName=crack, measure=null} the statement is insert into bh_jl
        // (diseaseName,measure) values (?,?) with args [crack, ""]. Keys are pasted into the SQL
        // as they are, so each must be a real column of the target table.
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append(",");
            // A null value is stored as an empty string rather than as SQL NULL.
            String s = (entry.getValue() == null) ? "" : entry.getValue();
            // 值通过绑定参数传入
            sbValues.append("?");
            sbValues.append(",");
            args.add(s);
        }
        // Removes the trailing comma from each list. An empty map leaves both buffers empty,
        // lastIndexOf returns -1 and deleteCharAt throws, so callers must pass at least one entry.
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        sbValues.deleteCharAt(sbValues.toString().lastIndexOf(","));
        String sql;
        // tab_selected==0   写入病害表 bh_jl   否则写入 bh_jl_diary
        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            sql = "insert into  bh_jl (" + sbColumns.toString() + ") values (" + sbValues.toString() + ")";
        } else {
            sql = "insert into  bh_jl_diary (" + sbColumns.toString() + ") values (" + sbValues.toString() + ")";
        }
        // Values travel as bind arguments, so quotes or commas inside a value cannot change the
        // statement. The following close means the next call reopens the file through
        // getWritableDatabase.
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 向数据库中插入数据 养护设施
     */
    public void insertIntoTableYC(Map<String, String> map) {
        // Builds the statement exactly as insertIntoTable does but always targets bh_yc, ignoring
        // tab_selected; keys must be bh_yc columns such as mc, dz, lxbm or zh, and an empty map
        // throws at the comma removal below.
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append(",");
            String s = (entry.getValue() == null) ? "" : entry.getValue();
            sbValues.append("?");
            sbValues.append(",");
            args.add(s);
        }
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        sbValues.deleteCharAt(sbValues.toString().lastIndexOf(","));
        String sql;
        sql = "insert into  bh_yc (" + sbColumns.toString() + ") values (" + sbValues.toString() + ")";
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 向数据库中插入数据 桩号信息
     */
    public void insertIntoTableZH(Map<String, String> map) {
        // Same statement building as insertIntoTable, always into bh_zh; keys must be bh_zh
        // columns such as zhname, zh or state, which queryZH later reads back.
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append(",");
            String s = (entry.getValue() == null) ? "" : entry.getValue();
            sbValues.append("?");
            sbValues.append(",");
            args.add(s);
        }
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        sbValues.deleteCharAt(sbValues.toString().lastIndexOf(","));
        String sql;
        sql = "insert into  bh_zh (" + sbColumns.toString() + ") values (" + sbValues.toString() + ")";
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 更新数据
     */
    public void update(String result, String record) {
        // Sets detect_result to result and blanks imghex on every user_record row whose record_id
        // equals record; when no row matches, the update changes nothing and no error is raised.
        final ContentValues cv = new ContentValues();
        cv.put("detect_result", result);
        cv.put("imghex", "");
        // 修改条件
        final String whereClause = "record_id=?";
        // 修改添加参数
        final String[] whereArgs = {String.valueOf(record)};
        super.getWritableDatabase().update("user_record", cv, whereClause, whereArgs);
        super.getWritableDatabase().close();
    }

    /**
     * 删除数据
     */
    public void deleteData(String id) {
        // Deletes the row whose _id equals id from bh_jl when tab_selected is 0, otherwise from
        // bh_jl_diary; an unknown id deletes nothing.
        String sql;

        //删除单条数据
        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            sql = "delete from bh_jl  where _id=?";
        } else {
            sql = "delete from bh_jl_diary  where _id=?";
        }
        // The id is bound as text; because _id is an INTEGER PRIMARY KEY, SQLite applies numeric
        // affinity to a numeric string such as "12" before comparing, so it still matches row 12.
        super.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(id)});
        super.close();
    }

    /**
     * 删除数据
     */
    public void deleteData() {
        // Empties bh_jl regardless of tab_selected. With AUTOINCREMENT the sequence counter
        // survives the delete, so rows inserted afterwards keep numbering after the highest _id
        // ever used.
        String sql;

        //删除全部病害数据
        sql = "delete from bh_jl ";

        super.getWritableDatabase().execSQL(sql);
        super.close();
    }

    /**
     * 删除数据
     */
    public void deleteDataDiary() {
        // Empties bh_jl_diary regardless of tab_selected, leaving bh_jl untouched.
        String sql;

        //删除全部日志数据
        sql = "delete from bh_jl_diary ";

        super.getWritableDatabase().execSQL(sql);
        super.close();
    }


    /**
     * 删除数据 养护设施
     */
    public void deleteDataYC() {
        // Removes every bh_yc row; the overload that takes an id removes only one.
        String sql;

        //删除全部养护设施
        sql = "delete from bh_yc ";

        super.getWritableDatabase().execSQL(sql);
        super.close();
    }

    /**
     * 删除养护设施  单条数据
     */
    public void deleteDataYC(String id) {
        // Removes the bh_yc row with the given _id; this does not depend on tab_selected.
        String sql;

        //删除单条养护设施
        sql = "delete from bh_yc  where  _id =?";

        super.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(id)});
        super.close();
    }

    /**
     * 删除数据  桩号
     */
    public void deleteDatazh() {
        // Removes every stake row from bh_zh, after which queryZH returns an empty list.
        String sql;

        //删除全部数据
        sql = "delete from bh_zh ";

        super.getWritableDatabase().execSQL(sql);
        super.close();
    }

    /**
     * 删除user_info
     */
    public void deleteUser(String userId) {
        // Deletes user_info rows whose user_id equals userId. Unlike the other deletes here, any
        // exception is caught and only printed, so the caller never learns of a failure.
        try {
            String sql;
            //删除单条数据
            sql = "delete from user_info  where user_id=?";
            super.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(userId)});
            super.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除user_record
     */
    public void deleteRecord(String recordId) {
        // Deletes user_record rows whose record_id equals recordId; an SQLException from execSQL
        // reaches the caller.
        String sql;
        //删除单条数据
        sql = "delete from user_record  where record_id=?";
        super.getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(recordId)});
        super.close();
    }

    /**
     * 向数据库中修改数据
     */
    public void UpdateIntoTable(Map<String, String> map, String userId) {
        // Builds one SET clause of key=? pairs, then appends userId as the last argument for the
        // WHERE placeholder, so args holds one value per map entry plus one. For {measure=3,
        // remark=ok} and userId 7 with tab_selected 0 it runs update bh_jl set measure=?,remark=?
        // where _id=? with [3, ok, 7]; userId is compared with _id.
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append("=");
            // String concatenation turns a null value into the four-character text null, whereas
            // the insert methods store an empty string for null.
            String value = "" + entry.getValue();
            sbColumns.append("?");
            sbColumns.append(",");
            args.add(value);
        }
        // An empty map makes lastIndexOf return -1 and deleteCharAt throw, so at least one column
        // must be given.
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        String sql;
        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            sql = "update  bh_jl set " + sbColumns.toString() + " where _id=?";
        } else {
            sql = "update  bh_jl_diary set " + sbColumns.toString() + " where _id=?";
        }
        // Added after the loop so it binds to the final placeholder, the one in the WHERE clause.
        args.add(String.valueOf(userId));
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 向数据库中修改数据
     */
    public void UpdateIntoTable2(Map<String, String> map, String userId) {
        // Same SET building as UpdateIntoTable, but the WHERE clause compares user_id, so every
        // row of the chosen table with that user_id is updated rather than a single row.
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append("=");
            String value = "" + entry.getValue();
            sbColumns.append("?");
            sbColumns.append(",");
            args.add(value);
        }
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        String sql;
        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            sql = "update  bh_jl set " + sbColumns.toString() + " where user_id=?";
        } else {
            sql = "update  bh_jl_diary set " + sbColumns.toString() + " where user_id=?";
        }
        args.add(String.valueOf(userId));
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 根据身份证号判断该用户是否以存入库中
     */
    public String hasInsert(String cardNo) {
        // Returns the user_id of the last matching user_info row, or null when none matches; since
        // the query filters on user_id, any non-null result equals String.valueOf(cardNo).
        String strSql = "select user_id from user_info  where user_id=?";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, new String[]{String.valueOf(cardNo)});
        String value = null;
        // On an empty cursor moveToFirst leaves the position after the last row, so the loop body
        // never runs and value stays null.
        oCursor.moveToFirst();
        while (!oCursor.isAfterLast()) {
            value = oCursor.getString(oCursor.getColumnIndexOrThrow("user_id"));
            oCursor.moveToNext();
        }
        oCursor.close();
        return value;
    }

    /**
     * 得到最大的record_code
     */
    public int getLastVerCode() {
        // MAX returns exactly one row even for an empty user_info, so the loop body runs once and
        // value is overwritten by whatever getInt reads from that row.
        String strSql = "SELECT MAX (record_code) AS record_code from user_info ";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        int value = 0;
        oCursor.moveToFirst();
        while (!oCursor.isAfterLast()) {
            value = oCursor.getInt(oCursor.getColumnIndexOrThrow("record_code"));
            oCursor.moveToNext();
        }
        oCursor.close();
        return value;
    }


    /**
     * 根据身份证号查询face_token
     */
    public String getToken(String cardNo) {
        // Reads face_token from the user_info rows whose user_id equals cardNo; with several
        // matches the last row read wins, and with none the result is null.
        String strSql = "select face_token from user_info  where user_id=?";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, new String[]{String.valueOf(cardNo)});
        String value = null;
        oCursor.moveToFirst();
        while (!oCursor.isAfterLast()) {
            value = oCursor.getString(oCursor.getColumnIndexOrThrow("face_token"));
            oCursor.moveToNext();
        }
        oCursor.close();
        return value;
    }

    /**
     * 根据用户id查询image_md5
     */
    public String getMd5(String userId) {
        // Same lookup pattern as getToken, returning the image_md5 column of the matching
        // user_info row, or null when there is none.
        String strSql = "select image_md5 from user_info  where user_id=?";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, new String[]{String.valueOf(userId)});
        String value = null;
        oCursor.moveToFirst();
        while (!oCursor.isAfterLast()) {
            value = oCursor.getString(oCursor.getColumnIndexOrThrow("image_md5"));
            oCursor.moveToNext();
        }
        oCursor.close();
        return value;
    }

    /**
     * 向数据库中修改数据
     */
    public void UpdateRecodTable(Map<String, String> map, String userId) {
        // Updates user_record with the map's columns where record_id equals the value passed as
        // userId; null values become the text null, as in UpdateIntoTable, and an empty map
        // throws.
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append("=");
            String value = "" + entry.getValue();
            sbColumns.append("?");
            sbColumns.append(",");
            args.add(value);
        }
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        String sql;
        sql = "update  user_record set " + sbColumns.toString() + " where record_id=?";
        args.add(String.valueOf(userId));
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 查询数据  桩号
     */
    public List<StakeList> queryZH() {
        // Reads every bh_zh row in table order into StakeList objects; an empty table gives an
        // empty list, never null.
        List<StakeList> list = new ArrayList<>();
        String strSql;

        strSql = "select * from  bh_zh ";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        if (oCursor != null && oCursor.getCount() > 0) {
            while (oCursor.moveToNext()) {
                StakeList infoReq = new StakeList();
                String state = oCursor.getString(oCursor.getColumnIndex("state"));
                // The stake id joins two columns with a comma: zhname K12 with state 1 becomes
                // K12,1, and a null state appears as the text null.
                infoReq.setStakeId(oCursor.getString(oCursor.getColumnIndex("zhname"))
                        + ("," + state));
                String zh = oCursor.getString(oCursor.getColumnIndex("zh"));
                infoReq.setStakeName(zh);
                list.add(infoReq);
            }
            oCursor.close();
        }
        // Closes the database whether or not any row was read.
        super.close();
        return list;
    }


    /**
     * Builds and runs the same statement as UpdateIntoTable: a SET clause from the map and a match
     * on _id in bh_jl or bh_jl_diary chosen by tab_selected.
     */
    public void UpdateIntoTable4(Map<String, String> map, String userId) {
        final Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
        final StringBuffer sbColumns = new StringBuffer();
        final StringBuffer sbValues = new StringBuffer();
        final List<String> args = new ArrayList<>();
        while (ite.hasNext()) {
            final Map.Entry<String, String> entry = ite.next();
            final String key = entry.getKey();
            sbColumns.append(key);
            sbColumns.append("=");
            String value = "" + entry.getValue();
            sbColumns.append("?");
            sbColumns.append(",");
            args.add(value);
        }
        sbColumns.deleteCharAt(sbColumns.toString().lastIndexOf(","));
        String sql;
        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            sql = "update  bh_jl set " + sbColumns.toString() + " where _id=?";
        } else {
            sql = "update  bh_jl_diary set " + sbColumns.toString() + " where _id=?";
        }
        args.add(String.valueOf(userId));
        super.getWritableDatabase().execSQL(sql, args.toArray());
        super.close();
    }

    /**
     * 查询数据
     */
    public List<InspectionSublist> queryRecord() {
        // Reads every row of bh_jl or bh_jl_diary, chosen by tab_selected, into InspectionSublist
        // objects in table order. Both tables are created with one column list in onCreate, so the
        // same column-to-setter mapping fits either.
        List<InspectionSublist> list = new ArrayList<>();
        String strSql;

        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            strSql = "select * from  bh_jl ";
        } else {
            strSql = "select * from  bh_jl_diary ";
        }
        // getColumnIndex returns -1 for an unknown name and reading index -1 fails, so every
        // column named in this loop must exist in the selected table.
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        if (oCursor != null && oCursor.getCount() > 0) {
            while (oCursor.moveToNext()) {
                InspectionSublist infoReq = new InspectionSublist();
                infoReq.setDiseaseLocation(oCursor.getString(oCursor.getColumnIndex("diseaseLocation")));
                infoReq.setDiseaseName(oCursor.getString(oCursor.getColumnIndex("diseaseName")));
                infoReq.setDiseaseNumber(oCursor.getString(oCursor.getColumnIndex("diseaseNumber")));
                infoReq.setMeasure(oCursor.getString(oCursor.getColumnIndex("measure")));
                infoReq.setDiseaseType(oCursor.getString(oCursor.getColumnIndex("diseaseType")));
                infoReq.setDiseasePicture(oCursor.getString(oCursor.getColumnIndex("diseasePicture")));
                infoReq.setLocalImageAddress(oCursor.getString(oCursor.getColumnIndex("localImageAddress")));
                infoReq.setMeasureUnit(oCursor.getString(oCursor.getColumnIndex("measureUnit")));
                infoReq.setFacilityType(oCursor.getString(oCursor.getColumnIndex("facilityType")));
                infoReq.setId(oCursor.getString(oCursor.getColumnIndex("_id")));
                infoReq.setLane(oCursor.getString(oCursor.getColumnIndex("image_md5")));
                infoReq.setExistingProblem(oCursor.getString(oCursor.getColumnIndex("question")));
                infoReq.setAdviseDisposeScheme(oCursor.getString(oCursor.getColumnIndex("remark")));
                infoReq.setLatitude(oCursor.getString(oCursor.getColumnIndex("latitude")));
                infoReq.setLongitude(oCursor.getString(oCursor.getColumnIndex("longitude")));
                infoReq.setType(oCursor.getString(oCursor.getColumnIndex("saveType")));
                infoReq.setStartStake(oCursor.getString(oCursor.getColumnIndex("startStake")));
                infoReq.setEndStake(oCursor.getString(oCursor.getColumnIndex("endStake")));
                infoReq.setIsReport(oCursor.getString(oCursor.getColumnIndex("saveType")));
                infoReq.setDrivingDirectionCode(oCursor.getString(oCursor.getColumnIndex("is_load_face")));
                list.add(infoReq);
            }
            oCursor.close();
        }
        super.close();
        return list;
    }


    /**
     * 查询数据
     */
    public List<InspectionSublist> queryDiseaseList(String type) {
        // With a null or empty type every row of the selected table is returned; otherwise only
        // rows whose saveType equals type. For type 1 with tab_selected 0 the query is select *
        // from bh_jl where saveType=? with [1].
        List<InspectionSublist> list = new ArrayList<>();
        String strSql;
        String[] selectionArgs = null;

        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            strSql = "select * from  bh_jl ";
        } else {
            strSql = "select * from  bh_jl_diary ";
        }
        // Replaces the unfiltered statement chosen above; the table is still decided by
        // tab_selected.
        if (!TextUtils.isEmpty(type)) {
            if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
                strSql = "select * from  bh_jl where saveType=?";
            } else {
                strSql = "select * from  bh_jl_diary where saveType=?";
            }
            selectionArgs = new String[]{type};
        }
        // selectionArgs stays null in the unfiltered case, which fits a statement with no
        // placeholders.
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, selectionArgs);
        if (oCursor != null && oCursor.getCount() > 0) {
            while (oCursor.moveToNext()) {
                InspectionSublist infoReq = new InspectionSublist();
                infoReq.setDiseaseLocation(oCursor.getString(oCursor.getColumnIndex("diseaseLocation")));
                infoReq.setDiseaseName(oCursor.getString(oCursor.getColumnIndex("diseaseName")));
                infoReq.setDiseaseNumber(oCursor.getString(oCursor.getColumnIndex("diseaseNumber")));
                infoReq.setMeasure(oCursor.getString(oCursor.getColumnIndex("measure")));
                infoReq.setDiseaseType(oCursor.getString(oCursor.getColumnIndex("diseaseType")));
                infoReq.setDiseasePicture(oCursor.getString(oCursor.getColumnIndex("diseasePicture")));
                infoReq.setLocalImageAddress(oCursor.getString(oCursor.getColumnIndex("localImageAddress")));
                infoReq.setMeasureUnit(oCursor.getString(oCursor.getColumnIndex("measureUnit")));
                infoReq.setFacilityType(oCursor.getString(oCursor.getColumnIndex("facilityType")));
                infoReq.setId(oCursor.getString(oCursor.getColumnIndex("_id")));
                infoReq.setLane(oCursor.getString(oCursor.getColumnIndex("image_md5")));
                infoReq.setExistingProblem(oCursor.getString(oCursor.getColumnIndex("question")));
                infoReq.setAdviseDisposeScheme(oCursor.getString(oCursor.getColumnIndex("remark")));
                infoReq.setLatitude(oCursor.getString(oCursor.getColumnIndex("latitude")));
                infoReq.setLongitude(oCursor.getString(oCursor.getColumnIndex("longitude")));
                infoReq.setType(oCursor.getString(oCursor.getColumnIndex("saveType")));
                infoReq.setStartStake(oCursor.getString(oCursor.getColumnIndex("startStake")));
                infoReq.setEndStake(oCursor.getString(oCursor.getColumnIndex("endStake")));
                infoReq.setDrivingDirectionCode(oCursor.getString(oCursor.getColumnIndex("is_load_face")));
                list.add(infoReq);
            }
            oCursor.close();
        }
        super.close();
        return list;
    }

    /**
     * 查询养护设施
     */
    public List<YUNCBean> queryYCRecord() {
        // Maps each bh_yc row to a YUNCBean in table order, regardless of tab_selected; an empty
        // table yields an empty list.
        List<YUNCBean> list = new ArrayList<>();
        String strSql;
        strSql = "select * from  bh_yc ";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        if (oCursor != null && oCursor.getCount() > 0) {
            while (oCursor.moveToNext()) {
                YUNCBean infoReq = new YUNCBean();
                infoReq.setLxbm(oCursor.getString(oCursor.getColumnIndex("cjdlx")));
                infoReq.setMc(oCursor.getString(oCursor.getColumnIndex("mc")));
                infoReq.setDz(oCursor.getString(oCursor.getColumnIndex("dz")));
                infoReq.setLxbm(oCursor.getString(oCursor.getColumnIndex("lxbm")));
                infoReq.setZh(oCursor.getString(oCursor.getColumnIndex("zh")));
                infoReq.setXdjl(oCursor.getString(oCursor.getColumnIndex("xdjl")));
                infoReq.setImageUrl(oCursor.getString(oCursor.getColumnIndex("image_url")));
                infoReq.setId(oCursor.getString(oCursor.getColumnIndex("_id")));
                infoReq.setCjdlx(oCursor.getString(oCursor.getColumnIndex("cjdlx")));
                infoReq.setDs(oCursor.getString(oCursor.getColumnIndex("ds")));
                infoReq.setXs(oCursor.getString(oCursor.getColumnIndex("xs")));
                infoReq.setLxlx(oCursor.getString(oCursor.getColumnIndex("lxlx")));
                list.add(infoReq);
            }
            oCursor.close();
        }
        super.close();
        return list;
    }


    /**
     * 查询数据
     */
    public List<InspectionSublist> queryRecord(String path) {
        // Works like queryRecord() but rewrites the picture field: the stored comma-joined
        // diseasePicture text is split by getPath(String) into images and videos and serialised by
        // Gson as JSON.
        List<InspectionSublist> list = new ArrayList<>();
        String strSql;
        if (com.dorvivia.glzhyh.utils.Constant.tab_selected == 0) {
            strSql = "select * from  bh_jl ";
        } else {
            strSql = "select * from  bh_jl_diary ";
        }
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        if (oCursor != null && oCursor.getCount() > 0) {
            while (oCursor.moveToNext()) {
                InspectionSublist infoReq = new InspectionSublist();
                infoReq.setDiseaseLocation(oCursor.getString(oCursor.getColumnIndex("diseaseLocation")));
                infoReq.setDiseaseName(oCursor.getString(oCursor.getColumnIndex("diseaseName")));
                infoReq.setDiseaseNumber(oCursor.getString(oCursor.getColumnIndex("diseaseNumber")));
                // For a stored value a.jpg,b.mp4 the picture becomes the JSON of a bean whose img
                // is "a.jpg," and whose video is "b.mp4,"; a null or empty column gives both lists
                // empty.
                String dbPath = oCursor.getString(oCursor.getColumnIndex("diseasePicture"));
                // Logs every row's raw picture text at info level under the tag tag.
                Log.i("tag", "TestRobActivity===keyContent--dbPath---" + dbPath);
                RequestImgVideoBean bean = getPath(dbPath);
                infoReq.setDiseasePicture(new Gson().toJson(bean));
                infoReq.setMeasureUnit(oCursor.getString(oCursor.getColumnIndex("measureUnit")));
                infoReq.setFacilityType(oCursor.getString(oCursor.getColumnIndex("facilityType")));
                infoReq.setLane(oCursor.getString(oCursor.getColumnIndex("image_md5")));
                infoReq.setExistingProblem(oCursor.getString(oCursor.getColumnIndex("question")));
                infoReq.setAdviseDisposeScheme(oCursor.getString(oCursor.getColumnIndex("remark")));
                infoReq.setLatitude(oCursor.getString(oCursor.getColumnIndex("latitude")));
                infoReq.setLongitude(oCursor.getString(oCursor.getColumnIndex("longitude")));
                infoReq.setMeasure(oCursor.getString(oCursor.getColumnIndex("measure")));
                infoReq.setDiseaseType(oCursor.getString(oCursor.getColumnIndex("diseaseType")));
                infoReq.setStartStake(oCursor.getString(oCursor.getColumnIndex("startStake")));
                infoReq.setEndStake(oCursor.getString(oCursor.getColumnIndex("endStake")));
                infoReq.setIsReport(oCursor.getString(oCursor.getColumnIndex("saveType")));
                infoReq.setDrivingDirectionCode(oCursor.getString(oCursor.getColumnIndex("is_load_face")));
                list.add(infoReq);
            }
            oCursor.close();
        }
        super.close();
        return list;
    }

    /**
     * 查询数据
     */
    public List<InspectionSublist> queryRecord2(String path) {
        // Always reads bh_jl, whatever tab_selected holds, and builds the picture JSON from the
        // path argument instead of each row's diseasePicture column, so every returned item
        // carries the same picture value.
        List<InspectionSublist> list = new ArrayList<>();
        String strSql;
        strSql = "select * from  bh_jl ";
        Cursor oCursor = super.getWritableDatabase().rawQuery(strSql, null);
        if (oCursor != null && oCursor.getCount() > 0) {
            while (oCursor.moveToNext()) {
                InspectionSublist infoReq = new InspectionSublist();
                infoReq.setDiseaseLocation(oCursor.getString(oCursor.getColumnIndex("diseaseLocation")));
                infoReq.setDiseaseName(oCursor.getString(oCursor.getColumnIndex("diseaseName")));
                infoReq.setDiseaseNumber(oCursor.getString(oCursor.getColumnIndex("diseaseNumber")));
                RequestImgVideoBean bean = new RequestImgVideoBean();
                if (TextUtils.isEmpty(path)) {
                    bean.setImg("");
                    bean.setVideo("");
                } else {
                    String img = "";
                    String video = "";
                    String[] split = path.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            // Pieces ending in .png, .jpg or .jpeg go to img and all others to
                            // video; the test is case-sensitive here, so x.JPG is counted as
                            // video.
                            if (split[i].endsWith(".png") || split[i].endsWith(".jpg")
                                    || split[i].endsWith(".jpeg")) {
                                img = split[i] + ("," + img);
                            } else {
                                video = split[i] + ("," + video);
                            }
                        }
                    }
                    bean.setImg(img);
                    bean.setVideo(video);
                }
                infoReq.setDiseasePicture(new Gson().toJson(bean));
                infoReq.setMeasureUnit(oCursor.getString(oCursor.getColumnIndex("measureUnit")));
                infoReq.setFacilityType(oCursor.getString(oCursor.getColumnIndex("facilityType")));
                infoReq.setId(oCursor.getString(oCursor.getColumnIndex("_id")));
                list.add(infoReq);
            }
            oCursor.close();
        }
        super.close();
        return list;
    }

    /**
     * ss 目录   db  数据库
     */
    public RequestImgVideoBean getPath(String dbPath, String ssPath) {
        // Picks from ssPath the entries whose file name, minus extension, matches a file name
        // listed in dbPath, then sorts the picks into image and video lists. A null or empty
        // dbPath or ssPath picks nothing and returns a bean with both lists empty.
        StringBuffer sb = new StringBuffer();
        if (dbPath != null && !"".equals(dbPath)) {
            if (dbPath.contains(",")) {
                String[] split = dbPath.split(",");
                for (int i = 0; i < split.length; i++) {
                    String dbfPath = split[i];
                    File file = new File(dbfPath);
                    String dbFileName = file.getName();
                    // 去掉后缀再比较文件名
                    dbFileName = dbFileName.substring(0, dbFileName.lastIndexOf("."));
                    if (ssPath != null && !"".equals(ssPath)) {
                        if (ssPath.contains(",")) {
                            String[] split2 = ssPath.split(",");
                            for (int j = 0; j < split2.length; j++) {
                                String sspath = split2[j];
                                File file2 = new File(sspath);
                                String fileName2 = file2.getName();
                                fileName2 = fileName2.substring(0, fileName2.lastIndexOf("."));
                                // Matching is by containment, not equality: db name a matches ss
                                // names a, a_1 and ba, and one ss entry is appended once for every
                                // db entry whose name it contains.
                                if (fileName2.contains(dbFileName)) {
                                    //包含的话    就取出来放到sb里面
                                    sb.append(sspath);
                                    sb.append(",");
                                }
                            }
                        } else {
                            File file2 = new File(ssPath);
                            String fileName2 = file2.getName();
                            fileName2 = fileName2.substring(0, fileName2.lastIndexOf("."));
                            // With several db paths and a single ss path the names must be equal,
                            // whereas the single-db-path branch below uses containment for both
                            // shapes of ssPath.
                            if (fileName2.equals(dbFileName)) {
                                //相同的话    就取出来放到sb里面
                                sb.append(ssPath);
                                sb.append(",");
                            }
                        }
                    }
                }
            } else {
                // A dbPath without a comma is treated as one path.
                File file = new File(dbPath);
                String dbFileName = file.getName();
                // 去掉后缀再比较文件名
                dbFileName = dbFileName.substring(0, dbFileName.lastIndexOf("."));
                if (ssPath != null && !"".equals(ssPath)) {
                    if (ssPath.contains(",")) {
                        String[] split2 = ssPath.split(",");
                        for (int j = 0; j < split2.length; j++) {
                            String sspath = split2[j];
                            File file2 = new File(sspath);
                            String fileName2 = file2.getName();
                            fileName2 = fileName2.substring(0, fileName2.lastIndexOf("."));
                            if (fileName2.contains(dbFileName)) {
                                //包含的话    就取出来放到sb里面
                                sb.append(sspath);
                                sb.append(",");
                            }
                        }
                    } else {
                        File file2 = new File(ssPath);
                        String fileName2 = file2.getName();
                        fileName2 = fileName2.substring(0, fileName2.lastIndexOf("."));
                        if (fileName2.contains(dbFileName)) {
                            //包含的话    就取出来放到sb里面
                            sb.append(ssPath);
                            sb.append(",");
                        }
                    }
                }
            }
        }
        RequestImgVideoBean bean = new RequestImgVideoBean();
        // TextUtils.isEmpty accepts the StringBuffer as a CharSequence, so an empty buffer here
        // means nothing matched.
        if (TextUtils.isEmpty(sb)) {
            bean.setImg("");
            bean.setVideo("");
        } else {
            String img = "";
            String video = "";
            // split drops trailing empty strings, so the final comma adds no piece, and the
            // isEmpty test skips empty pieces left by doubled commas.
            String[] split = sb.toString().split(",");
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    if (split[i].endsWith(".png") || split[i].endsWith(".jpg")
                            || split[i].endsWith(".jpeg")) {
                        // Prepending reverses the order and leaves a trailing comma: matches a.png
                        // then b.png give img b.png,a.png, with the comma at the end.
                        img = split[i] + ("," + img);
                    } else {
                        video = split[i] + ("," + video);
                    }
                }
            }
            bean.setImg(img);
            bean.setVideo(video);
        }
        return bean;
    }

    /**
     * 按后缀把路径分成图片和视频
     */
    public RequestImgVideoBean getPath(String sb) {
        // Splits a comma-joined path list into images and videos. Unlike the two-argument form and
        // queryRecord2, suffixes are compared in lower case, so photo.JPG counts as an image.
        // Tracing a.jpg,b.mp4,c.png: img becomes a.jpg, and then c.png,a.jpg, while video becomes
        // b.mp4, so both lists come out reversed and comma-terminated.
        RequestImgVideoBean bean = new RequestImgVideoBean();
        if (TextUtils.isEmpty(sb)) {
            bean.setImg("");
            bean.setVideo("");
        } else {
            String img = "";
            String video = "";
            String[] split = sb.toString().split(",");
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    if (split[i].toLowerCase().endsWith(".png") || split[i].toLowerCase().endsWith(".jpg") || split[i].toLowerCase().endsWith(".jpeg")) {
                        img = split[i] + ("," + img);
                    } else {
                        video = split[i] + ("," + video);
                    }
                }
            }
            bean.setImg(img);
            bean.setVideo(video);
        }
        return bean;
    }


    /**
     * Builds an in-memory sample without touching the database: one LocusList whose start and end
     * times both come from DateUtil.getCurrentTime2(), with a fixed record number and a single
     * StakeList whose id and name are both 456.
     */
    public List<LocusList> getData() {
        List<LocusList> list = new ArrayList<>();
        StakeList mStakeList = new StakeList();
        mStakeList.setStakeId("456");
        mStakeList.setStakeName("456");
        List<StakeList> list2 = new ArrayList<>();
        list2.add(mStakeList);

        LocusList mLocusList = new LocusList();
        mLocusList.setInspectionEndTime(DateUtil.getCurrentTime2());
        mLocusList.setInspectionStartTime(DateUtil.getCurrentTime2());
        mLocusList.setInspectRecordNumber("1315454131");
        mLocusList.setStakeList(list2);

        list.add(mLocusList);
        return list;
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates four tables: bh_jl and bh_jl_diary with identical columns, so every tab_selected
        // switch can read and write either with the same code, bh_zh for stake rows and bh_yc for
        // facility rows. Every column besides the autoincrement _id is declared varchar(64), so
        // numbers and coordinates are stored as text.
        final String createSql = "create table  bh_jl (_id  INTEGER PRIMARY KEY AUTOINCREMENT,  facilityType  varchar(64) , diseaseName  varchar(64)"
                + "  ,  diseaseLocation  varchar(64)  , startStake  varchar(64)  , endStake  varchar(64)  "
                + ",measureUnit  varchar(64)  , diseaseNumber  varchar(64) , measure  varchar(64) , saveType "
                + " varchar(64) , diseaseType  varchar(64) , remark  varchar(64) , question  varchar(64)"
                + " , diseasePicture  varchar(64) , localImageAddress  varchar(64) , locusList  varchar(64) ,"
                + " stakeList  varchar(64) , user_id  varchar(64) , is_load_face  varchar(64) , image_url  varchar(64) ,"
                + " image_md5  varchar(64), user_info  varchar(64), longitude  varchar(64), latitude  varchar(64),"
                + "by_user_first  varchar(64), by_user_second  varchar(64), by_user_third  varchar(64))";
        db.execSQL(createSql);
        //  tab_selected==0  使用 bh_jl      != 0   时使用 bh_jl_diary
        final String createSql4 = "create table  bh_jl_diary (_id  INTEGER PRIMARY KEY AUTOINCREMENT,  facilityType  varchar(64) , diseaseName  varchar(64)"
                + "  ,  diseaseLocation  varchar(64)  , startStake  varchar(64)  , endStake  varchar(64)  "
                + ",measureUnit  varchar(64)  , diseaseNumber  varchar(64) , measure  varchar(64) , saveType "
                + " varchar(64) , diseaseType  varchar(64) , remark  varchar(64) , question  varchar(64)"
                + " , diseasePicture  varchar(64) , localImageAddress  varchar(64) , locusList  varchar(64) ,"
                + " stakeList  varchar(64) , user_id  varchar(64) , is_load_face  varchar(64) , image_url  varchar(64) ,"
                + " image_md5  varchar(64), user_info  varchar(64), longitude  varchar(64), latitude  varchar(64),"
                + "by_user_first  varchar(64), by_user_second  varchar(64), by_user_third  varchar(64))";
        db.execSQL(createSql4);

        //桩号
        final String createSql2 = "create table  bh_zh (_id  INTEGER PRIMARY KEY AUTOINCREMENT,  zhname  varchar(64) "
                + ", zh  varchar(64)  ,  state  varchar(64)  ,measureUnit  varchar(64)  "
                + ", diseaseNumber  varchar(64) , diseasePicture  varchar(64) , locusList  varchar(64) ,"
                + " stakeList  varchar(64) , user_id  varchar(64) , is_load_face  varchar(64) , image_url  varchar(64) ,"
                + " image_md5  varchar(64), user_info  varchar(64),"
                + "by_user_first  varchar(64), by_user_second  varchar(64), by_user_third  varchar(64))";
        db.execSQL(createSql2);


        // 养护设施
        final String createSql3 = "create table  bh_yc (_id  INTEGER PRIMARY KEY AUTOINCREMENT,  cjdlx  varchar(64) "
                + ", ds  varchar(64) ,  xs  varchar(64) ,lxlx  varchar(64) , mc  varchar(64) , dz  varchar(64) "
                + ", locusList  varchar(64) , lxbm  varchar(64) , user_id  varchar(64) , zh  varchar(64) , xdjl  varchar(64) , image_url  varchar(64), user_info  varchar(64),"
                + "by_user_first  varchar(64), by_user_second  varchar(64), by_user_third  varchar(64))";
        db.execSQL(createSql3);

    }

    /**
     * Runs onCreate's create statements again on the given database; no existing table is dropped
     * first.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onCreate(db);
    }

}
