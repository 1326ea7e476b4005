package com.dranevex.box.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of one user, kept in an SQLite file so it outlives the process. A keyword is
 * stored once: searching it again moves it to the front. Lists come back newest first. Every
 * change is reported to the listener set with setNotifyDataChanged.
 */
public class RecordsDao {

    private static final String DB_NAME = "search_records.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "records";

    private final RecordsOpenHelper helper;
    private final String username;
    private NotifyDataChanged notifyDataChanged;

    public RecordsDao(Context context, String username) {
        this.helper = new RecordsOpenHelper(context.getApplicationContext());
        this.username = username;
    }

    /**
     * Stores the keyword as the newest record, dropping an earlier copy of it.
     */
    public void addRecords(String record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "username = ? AND keyword = ?", new String[]{username, record});
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("keyword", record);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged();
    }

    /**
     * At most number records, newest first.
     */
    public List<String> getRecordsByNumber(int number) {
        List<String> records = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT keyword FROM " + TABLE + " WHERE username = ? ORDER BY _id DESC LIMIT ?",
                new String[]{username, String.valueOf(number)});
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public void deleteRecord(String record) {
        helper.getWritableDatabase().delete(TABLE, "username = ? AND keyword = ?", new String[]{username, record});
        notifyChanged();
    }

    public void deleteUsernameAllRecords() {
        helper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
        notifyChanged();
    }

    /**
     * Closes the connection. A later call on this object opens it again.
     */
    public void closeDatabase() {
        helper.close();
    }

    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        this.notifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        notifyDataChanged = null;
    }

    private void notifyChanged() {
        if (notifyDataChanged != null) {
            notifyDataChanged.notifyDataChanged();
        }
    }

    public interface NotifyDataChanged {
        void notifyDataChanged();
    }

    /**
     * _id only grows (AUTOINCREMENT), so ordering by it gives the order the records were added.
     */
    private static class RecordsOpenHelper extends SQLiteOpenHelper {

        RecordsOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL, keyword TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
