/*
 * Opens or creates an SQLite database, in memory when the path is null, and ensures the
 * WorkProgress table exists before any other use. Callers compile statements through it and run
 * transactions with begin, mark successful and end, in that order. checkAccess rejects main-thread
 * use unless the constructor allowed it.
 */
package database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import sqlite.SqlStatement;

/** Android's SQLite with the WorkProgress table. */
public final class Database {
    private final SQLiteDatabase db;
    private final boolean allowMainThreadQueries;

    /** A null path opens the database in memory. */
    public Database(String path, boolean allowMainThreadQueries) {
        db = path == null ? SQLiteDatabase.create(null) : SQLiteDatabase.openOrCreateDatabase(path, null);
        // IF NOT EXISTS makes reopening an existing file harmless; each work_spec_id keys exactly
        // one progress blob.
        db.execSQL("CREATE TABLE IF NOT EXISTS WorkProgress (work_spec_id TEXT NOT NULL PRIMARY KEY, progress BLOB NOT NULL)");
        this.allowMainThreadQueries = allowMainThreadQueries;
    }

    public void checkAccess() {
        // Throws only when main-thread queries were not allowed and the caller is the thread
        // running the main looper.
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void markTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public SqlStatement compileStatement(String sql) {
        return new SqlStatement(db.compileStatement(sql));
    }
}
