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
     * 返回基础上下文中已存在的数据库文件，不存在时返回null
     */
    @Override
    public File getDatabasePath(String name) {
        // Only returns a file that already exists; a missing database yields null, which the open
        // methods below pass straight on.
        String dbfile = base.getDatabasePath(name).getPath();
        File result = new File(dbfile);
        if (result.exists()) {
            return result;
        }
        return null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory) {
        // Mode and factory are ignored; the file comes from getDatabasePath, so a database that
        // does not exist yet is never created here.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        // This first call's result is discarded; the path is resolved again on the next line and
        // the error handler is never used.
        getDatabasePath(name);
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        return result;
    }
}
