/*
 * Stores DBMonitor records in one SQLite table through a static SQLiteOpenHelper. init creates the
 * helper, and insertData writes a row and gives the record its localId. The two queries read one
 * user's rows of one monitor type, split by the upload flag, and delete removes a row by localId.
 * Every method other than init uses the static helper, so calling any of them before init throws a
 * NullPointerException.
 */
package com.selbetor.luckymom.gen.daohelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbetor.luckymom.gen.DBMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地监测记录（SQLite）。init(Context) 须在使用前调用一次（蓝牙服务与历史页调用）。
 */
public class DBMonitorUtils {
    private static Helper helper;
    private static Context appContext;

    public static synchronized void init(Context context) {
        // The helper is rebuilt only when none exists yet or a different application context is
        // passed; further calls from the same app reuse it.
        if (helper == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            helper = new Helper(appContext);
        }
    }

    public static void insertData(DBMonitor m) {
        ContentValues v = new ContentValues();
        v.put("userId", m.userId);
        v.put("beginTime", m.beginTime);
        v.put("endTime", m.endTime);
        v.put("costTime", m.costTime);
        v.put("collectionType", m.collectionType);
        v.put("serialNumber", m.serialNumber);
        v.put("monitorTypeId", m.monitorTypeId);
        v.put("source", m.source);
        v.put("status", m.status);
        v.put("version", m.version);
        v.put("localData", m.localData);
        v.put("automaticUpdateOrNot", m.automaticUpdateOrNot ? 1 : 0);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the record's localId.
        m.localId = helper.getWritableDatabase().insert("monitor", null, v);
    }

    /** 该用户该类型中标记为自动上传的记录，按开始时间。 */
    public static List<DBMonitor> queryToUpload(String userId, String monitorTypeId) {
        return query(userId, monitorTypeId, true);
    }

    /** 该用户该类型中只存在本地（未标记上传）的记录，按开始时间。 */
    public static List<DBMonitor> queryLocal(String userId, String monitorTypeId) {
        return query(userId, monitorTypeId, false);
    }

    private static List<DBMonitor> query(String userId, String monitorTypeId, boolean toUpload) {
        List<DBMonitor> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws. String.valueOf
        // turns a null userId or monitorTypeId into the text null, which never equals a NULL
        // column, so such a call returns an empty list.
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM monitor WHERE userId = ? AND monitorTypeId = ? AND automaticUpdateOrNot = ? ORDER BY beginTime",
                new String[]{String.valueOf(userId), String.valueOf(monitorTypeId), toUpload ? "1" : "0"})) {
            while (c.moveToNext()) {
                DBMonitor m = new DBMonitor();
                m.localId = c.getLong(c.getColumnIndexOrThrow("localId"));
                m.userId = c.getString(c.getColumnIndexOrThrow("userId"));
                m.beginTime = c.getLong(c.getColumnIndexOrThrow("beginTime"));
                m.endTime = c.getLong(c.getColumnIndexOrThrow("endTime"));
                m.costTime = c.getLong(c.getColumnIndexOrThrow("costTime"));
                m.collectionType = c.getInt(c.getColumnIndexOrThrow("collectionType"));
                m.serialNumber = c.getString(c.getColumnIndexOrThrow("serialNumber"));
                m.monitorTypeId = c.getString(c.getColumnIndexOrThrow("monitorTypeId"));
                m.source = c.getInt(c.getColumnIndexOrThrow("source"));
                m.status = c.getInt(c.getColumnIndexOrThrow("status"));
                m.version = c.getString(c.getColumnIndexOrThrow("version"));
                m.localData = c.getString(c.getColumnIndexOrThrow("localData"));
                // Not read from the cursor, because the WHERE clause has already fixed that column
                // to the requested flag.
                m.automaticUpdateOrNot = toUpload;
                list.add(m);
            }
        }
        return list;
    }

    public static void delete(DBMonitor m) {
        // Deletes at most one row, since localId is the primary key; a record whose localId was
        // never set (0) matches nothing, because AUTOINCREMENT ids start at 1.
        helper.getWritableDatabase().delete("monitor", "localId = ?", new String[]{String.valueOf(m.localId)});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The file name and schema version 1 are fixed; onCreate runs only when the database
            // file does not yet exist.
            super(context, "monitor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE monitor (localId INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, beginTime INTEGER,"
                    + " endTime INTEGER, costTime INTEGER, collectionType INTEGER, serialNumber TEXT, monitorTypeId TEXT,"
                    + " source INTEGER, status INTEGER, version TEXT, localData TEXT, automaticUpdateOrNot INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
