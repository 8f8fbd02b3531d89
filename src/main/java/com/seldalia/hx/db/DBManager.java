/*
 * Reads and writes the tables defined by DBHelper in two ways. Account methods (add, delete,
 * update, query, queryOther) share one writable connection opened in the constructor, which stays
 * open until closeDB. History methods each open their own helper and connection and close both
 * before returning, so they do not depend on closeDB. Every method that reads t_person maps a row
 * to an HxEntity the same way.
 */
package com.seldalia.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seldalia.hx.domain.HxEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBManager {
    /**
     * Opened once per instance and released only by closeDB; account methods fail if called after
     * that.
     */
    private final SQLiteDatabase db;
    /**
     * Static, so each new DBManager replaces the helper seen by all instances; it is used here
     * only to open db.
     */
    private static  DBHelper dbHelper; //查询使用

    public DBManager(Context context ) {
        dbHelper =new DBHelper(context);
        db=dbHelper.getWritableDatabase();
    }



    /**
     * A row with the same hx_id blocks the insert, so duplicates are skipped silently. The null
     * first value lets AUTOINCREMENT assign id. A caught SQLException leaves the transaction
     * unmarked, so endTransaction rolls it back.
     */
    public void add(HxEntity entity) {
        HxEntity query= query(entity.getHx_id());
        if(query==null) {
            try {
                db.beginTransaction();    //开始事务
                db.execSQL("INSERT INTO t_person VALUES(null,?,?,?,?)",
                        new Object[]{entity.getHx_name(), entity.getHx_id(), entity.getHx_picUrl(),entity.getHx_userId()});
                db.setTransactionSuccessful();    //设置事务成功完成
            } catch (SQLException e) {
                e.printStackTrace();
            }finally {
                db.endTransaction();    //结束事务
            }
        }

    }
    public void delete() {
        db.delete("t_person" , null, null);    //删除所有数据
    }
    /**
     * Removes every row whose hx_id matches and logs how many went, e.g. 0 when none match.
     */
    public void delete(String hx_id) {
        db.beginTransaction();    //开始事务
            String where="hx_id=?";   //不写where默认删除所有数据
            String[] whereValue={hx_id};
           int num= db.delete("t_person" , where, whereValue);
        Log.i("aaaa", "删除本地列表===" + num);
        db.setTransactionSuccessful();    //设置事务成功完成
        db.endTransaction();    //结束事务

    }

    /**
     * Rows are found by hx_id, which is not itself changed. If no row matches, nothing is written
     * and the returned count is ignored.
     */
    public void update(HxEntity entity) {
        ContentValues cb = new ContentValues();
        cb.put("hx_name", entity.getHx_name());
        cb.put("hx_picUrl", entity.getHx_picUrl());
        cb.put("hx_userid", entity.getHx_userId());
        db.update("t_person", cb, "hx_id=?", new String[] {entity.getHx_id()});    //更新数据
    }

    /**
     * hx_userid is a TEXT column read with getInt, so SQLite converts it, and a NULL reads as 0.
     */
    public List<HxEntity> query() {
        ArrayList<HxEntity> hxEntities = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM t_person", null);    //查找数据

        while (c.moveToNext()) {
            HxEntity hxEntity=new HxEntity();
            hxEntity.setId(c.getInt(c.getColumnIndex("id")));
            hxEntity.setHx_name(c.getString(c.getColumnIndex("hx_name")));
            hxEntity.setHx_id(c.getString(c.getColumnIndex("hx_id")));
            hxEntity.setHx_picUrl(c.getString(c.getColumnIndex("hx_picUrl")));
            hxEntity.setHx_userId(c.getInt(c.getColumnIndex("hx_userid")));
            hxEntities.add(hxEntity);
            Log.e("db", "db-——>query() \n"+hxEntity.toString());
        }

        c.close();    //关闭Cursor

        return hxEntities;
    }

    /**
     * Returns every account except hx_id. Under SQL comparison, rows whose hx_id is NULL are also
     * left out.
     */
    public List<HxEntity> queryOther(String hx_id) {
        ArrayList<HxEntity> hxEntities = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM t_person where hx_id <> ?", new String[]{hx_id});    //查找数据

        while (c.moveToNext()) {
            HxEntity hxEntity=new HxEntity();
            hxEntity.setId(c.getInt(c.getColumnIndex("id")));
            hxEntity.setHx_name(c.getString(c.getColumnIndex("hx_name")));
            hxEntity.setHx_id(c.getString(c.getColumnIndex("hx_id")));
            hxEntity.setHx_picUrl(c.getString(c.getColumnIndex("hx_picUrl")));
            hxEntity.setHx_userId(c.getInt(c.getColumnIndex("hx_userid")));
            hxEntities.add(hxEntity);
            Log.e("db", "db-——>query() \n"+hxEntity.toString());
        }

        c.close();    //关闭Cursor

        return hxEntities;
    }

    /**
     * The loop keeps overwriting, so with several matches the last row read wins; with none the
     * result is null.
     */
    public HxEntity query(String hx_id) {
        HxEntity hxEntity=null;
        Cursor c = db.rawQuery("select * from t_person where hx_id = ? ",new String[]{hx_id});
        while (c.moveToNext()) {
             hxEntity=new HxEntity();
            hxEntity.setId(c.getInt(c.getColumnIndex("id")));
            hxEntity.setHx_name(c.getString(c.getColumnIndex("hx_name")));
            hxEntity.setHx_id(c.getString(c.getColumnIndex("hx_id")));
            hxEntity.setHx_picUrl(c.getString(c.getColumnIndex("hx_picUrl")));
            hxEntity.setHx_userId(c.getInt(c.getColumnIndex("hx_userid")));
            Log.e("db", "db-——>query() \n"+hxEntity.toString());
        }
        c.close();    //关闭Cursor
        return hxEntity;
    }



    public void closeDB() {
        db.close();    //释放数据库资源
    }

    /**
     * Returns false when the same content is already stored. Otherwise it returns whether insert
     * gave a positive row id; insert returns -1 on failure.
     */
    public boolean insertHistory(Context context, String content, int type) {
        boolean flag;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(DBHelper.HISTORY_SEARCH, null, DBHelper.CONTENT + "=?", new String[]{content}, null, null, null);
        boolean exist = cursor.moveToNext();
        cursor.close();
        if (exist) {
            flag = false;
        } else {
            ContentValues values = new ContentValues();
            values.put(DBHelper.CONTENT, content);
            values.put(DBHelper.TYPE, type);

            flag = db.insert(DBHelper.HISTORY_SEARCH, null, values) > 0;
        }
        db.close();
        dbHelper.close();
        return flag;
    }

    /**
     * Returns the five newest group-history entries by id, since the limit "0,5" means offset 0,
     * count 5. type comes back as text, e.g. 1 becomes "1".
     */
    public List<Map<String, String>> queryHistoryGroup(Context context) {
        List<Map<String, String>> simpleSearches = new ArrayList<>();


        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(DBHelper.HISTORY_GROUP, null, null, null, null, null, DBHelper.id + " desc", "0,5");
        while (cursor.moveToNext()) {
            Map<String, String> search = new HashMap<String, String>();
            String content = cursor.getString(cursor.getColumnIndex(DBHelper.CONTENT));
            search.put(DBHelper.CONTENT, content);
            search.put(DBHelper.TYPE, cursor.getInt(cursor.getColumnIndex(DBHelper.TYPE)) + "");
            simpleSearches.add(search);
        }
        cursor.close();
        db.close();
        dbHelper.close();

        return simpleSearches;
    }

    /**
     * Works like insertHistory, but on the group-history table.
     */
    public boolean instartGroupHistory(Context context, String content, int type) {
        boolean flag;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(DBHelper.HISTORY_GROUP, null, DBHelper.CONTENT + "=?", new String[]{content}, null, null, null);
        boolean exist = cursor.moveToNext();
        cursor.close();
        if (exist) {
            flag = false;
        } else {
            ContentValues values = new ContentValues();
            values.put(DBHelper.CONTENT, content);
            values.put(DBHelper.TYPE, type);
            flag = db.insert(DBHelper.HISTORY_GROUP, null, values) > 0;
        }
        db.close();
        dbHelper.close();
        return flag;
    }


    /**
     * Returns the same shape as queryHistoryGroup, read from the search-history table.
     */
    public List<Map<String, String>> queryHistory(Context context) {
        List<Map<String, String>> simpleSearches = new ArrayList<>();


        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(DBHelper.HISTORY_SEARCH, null, null, null, null, null, DBHelper.id + " desc", "0,5");
        while (cursor.moveToNext()) {
            Map<String, String> search = new HashMap<String, String>();
            String content = cursor.getString(cursor.getColumnIndex(DBHelper.CONTENT));
            search.put(DBHelper.CONTENT, content);
            search.put(DBHelper.TYPE, cursor.getInt(cursor.getColumnIndex(DBHelper.TYPE)) + "");
            simpleSearches.add(search);
        }
        cursor.close();
        db.close();
        dbHelper.close();

        return simpleSearches;
    }


    /**
     * Empties the search-history table; the group history is untouched.
     */
    public  void clearHistory(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DBHelper.HISTORY_SEARCH,null,null);
        db.close();
        dbHelper.close();
    }
    /**
     * Empties the group-history table only.
     */
    public  void clearTeamHistory(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DBHelper.HISTORY_GROUP,null,null);
        db.close();
        dbHelper.close();
    }
}
