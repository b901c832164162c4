package com.fl.saas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The report events not sent yet, in the app's database "fl_saas_report.db": the engine stores
 * them, sends them oldest first in batches, removes the ones sent and trims the rest to the newest
 * {@link #MAX_EVENTS}.
 */
public class OfflineEventStore extends SQLiteOpenHelper {

    public static final int BATCH_SIZE = 50;
    public static final int MAX_EVENTS = 1000;
    private static final String TABLE = "report_event";
    private static volatile OfflineEventStore instance;

    private OfflineEventStore(Context context) {
        super(context, "fl_saas_report.db", null, 1);
    }

    public static OfflineEventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineEventStore.class) {
                if (instance == null) {
                    instance = new OfflineEventStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(EventMessage event) {
        ContentValues values = new ContentValues();
        values.put("data", event.toJson().toString());
        event.id = (int) getWritableDatabase().insert(TABLE, null, values);
    }

    /** The oldest stored events, at most {@link #BATCH_SIZE}. */
    public synchronized List<EventMessage> fetchBatch() {
        List<EventMessage> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "data"}, null, null,
                null, null, "id ASC", String.valueOf(BATCH_SIZE))) {
            while (cursor.moveToNext()) {
                try {
                    events.add(EventMessage.fromJson(cursor.getInt(0), cursor.getString(1)));
                } catch (Exception e) {
                    LogcatUtil.d("OfflineEventStore unreadable event " + cursor.getInt(0));
                }
            }
        }
        return events;
    }

    public synchronized void removeIds(List<Integer> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Integer id : ids) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Drops the oldest events beyond {@link #MAX_EVENTS}. */
    public synchronized void trim() {
        getWritableDatabase().delete(TABLE,
                "id NOT IN (SELECT id FROM " + TABLE + " ORDER BY id DESC LIMIT ?)",
                new String[]{String.valueOf(MAX_EVENTS)});
    }

    public synchronized int size() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
