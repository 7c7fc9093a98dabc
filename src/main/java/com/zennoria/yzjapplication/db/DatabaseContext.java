package com.zennoria.yzjapplication.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * Context wrapper that resolves database files through the wrapped context's own database
 * directory and opens them directly, ignoring the requested mode and cursor factory.
 */
public class DatabaseContext extends ContextWrapper {
    private static final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ICALLBase";
    private static final String DB_NAME = "callerloc.db";
    private Context base;

    public DatabaseContext(Context base) {
        super(base);
        this.base = base;
    }


    /**
     * 返回基础上下文中的数据库文件，文件不存在时同样返回该路径以便创建
     */
    @Override
    public File getDatabasePath(String name) {
        // Returns the file whether or not it exists yet, so the open methods below can create a
        // missing database at that path.
        String dbfile = base.getDatabasePath(name).getPath();
        return new File(dbfile);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory) {
        // Mode and factory are ignored; the file comes from getDatabasePath, so a database that
        // does not exist yet is created at that path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        // This first call's result is discarded; the path is resolved again on the next line and
        // the error handler is never used.
        getDatabasePath(name);
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
