/*
 * Opens or creates the local SQLite file qr.sqlite at schema version 1, and builds the qr table
 * from DbManager.CREATE_TABLE when the file is first created.
 */
package com.peltetra.goproqrcontrol.ui.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DB_SCHEME_VERSION = 1;
    private static final String DB_NAME = "qr.sqlite";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_SCHEME_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbManager.CREATE_TABLE);
    }

    /**
     * Empty, so raising DB_SCHEME_VERSION leaves the stored table exactly as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
