/*
 * Copies a prebuilt SQLite file from assets into the app's database directory once, then opens it
 * read-only and looks up a location string by key. Call createDataBase before openConnection,
 * because openConnection leaves the connection null when the file is absent. With a null
 * connection, every query answers UNKNOWN. Both lookups go through one private query that binds
 * the key as a parameter. The SQLiteOpenHelper callbacks do nothing, because the tables arrive
 * with the copied file.
 */
package com.zennoria.yzjapplication.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 号码归属地库 callerloc.db：从 assets 拷到数据库目录，只读查询。
 * 表 mob_location(_id 手机号前7位, location)，tel_location(_id 区号, location)
 */
public class CallerLocDbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "callerloc.db";
    /**
     * Returned when no connection is open, the code is null, no row matches or the query throws.
     */
    private static final String UNKNOWN = "未知地区";
    private Context mContext;
    private SQLiteDatabase mDatabase;

    public CallerLocDbOpenHelper(Context context) {
        super(new DatabaseContext(context), DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * 数据库目录里还没有库文件时，从 assets/callerloc.db 拷过去
     */
    public void createDataBase() {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        // An existing file is kept even if the asset changes; the copy happens only when the file
        // is absent.
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = mContext.getAssets().open(DB_NAME);
            os = new FileOutputStream(dbFile);
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at end of stream; each pass copies up to 4096 bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开库（只读），库文件不存在时不打开
     */
    public void openConnection() {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            mDatabase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    public void closeConnection() {
        if (mDatabase != null) {
            mDatabase.close();
            // Nulling lets later queries fall back to UNKNOWN and makes a second close do nothing.
            mDatabase = null;
        }
    }

    public String queryCellPhoneLocation(String code) {
        return query("SELECT location FROM mob_location WHERE _id = ?", code);
    }

    public String queryFixedPhoneLocation(String code) {
        return query("SELECT location FROM tel_location WHERE _id = ?", code);
    }

    private String query(String sql, String code) {
        if (mDatabase == null || code == null) {
            return UNKNOWN;
        }
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, new String[]{code});
            // Only the first matching row's location is returned; further rows are ignored.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return UNKNOWN;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
