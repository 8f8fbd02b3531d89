/*
 * Creates and versions the SQLite file hx.db with three tables: t_person for saved accounts, plus
 * two history tables that share an id, content and type layout. DBManager builds its queries from
 * these table and column names, so a renamed constant must be matched there.
 */
package com.seldalia.hx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME="t_person";
    public static  final String id="id";
    public static String HX_DB = "hx.db";
    public static final String  HISTORY_SEARCH="history_search";
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String HISTORY_GROUP = "hisotry_group";

    /**
     * Android compares this with the version stored in an existing file and calls onUpgrade when
     * this one is higher.
     */
    private static  final  int  version=2;
    public DBHelper(Context context) {
        super(context, HX_DB, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("CREATE TABLE IF NOT EXISTS [" + TABLE_NAME + "] (");
        sBuffer.append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sBuffer.append("[hx_name] TEXT,");
        sBuffer.append("[hx_id] TEXT,");
        sBuffer.append("[hx_picUrl] TEXT,");
        // Column order matters because DBManager.add inserts positionally: id, hx_name, hx_id,
        // hx_picUrl, hx_userid.
        sBuffer.append("[hx_userid] TEXT)");//创建表SQL
        db.execSQL(sBuffer.toString());
        // type takes 1 whenever an insert leaves it out.
        String createHistory="create table "+HISTORY_SEARCH+" (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,content text,type integer default 1)";
          db.execSQL(createHistory);
        String createGroupHistory="create table "+HISTORY_GROUP+" (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,content text,type integer default 1)";
        db.execSQL(createGroupHistory);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only t_person is dropped, so its saved accounts are discarded before onCreate rebuilds
        // the schema.
        db.execSQL("DROP TABLE IF EXISTS t_person");	//替换表
        onCreate(db);
    }

}
