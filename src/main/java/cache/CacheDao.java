package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import entity.CacheEntry;
import model.NewsNavigator;
import entry.StatsEntry;
import entry.TidStatsEntry;

/**
 * The ad packages' database: cached ads per placement, ad log lines waiting for upload, and the ad
 * statistics per ad source and per tid, each for today and in total.
 */
public final class CacheDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "ad_cache.db";
    private static final String CACHE = "ad_cache";
    private static final String LOG = "ad_log";
    private static final String TODAY = "stats_today";
    private static final String TOTAL = "stats_total";
    private static final String TID_TODAY = "tid_stats_today";
    private static final String TID_TOTAL = "tid_stats_total";
    private static final String SOURCE = "ad_source";
    private static final String TID = "tid";
    private static final String[] COUNTS = {"bid_count", "impression_count", "click_count", "dp_succ_count", "dp_fail_count"};

    private static CacheDao instance;

    private CacheDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized CacheDao getInstance() {
        if (instance == null) {
            instance = new CacheDao(Utils.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CACHE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, placement_id TEXT,"
                + " time INTEGER, expire_time INTEGER, value TEXT)");
        db.execSQL("CREATE TABLE " + LOG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER)");
        for (String table : new String[]{TODAY, TOTAL}) {
            db.execSQL("CREATE TABLE " + table + " (" + SOURCE + " TEXT PRIMARY KEY" + countColumns() + ")");
        }
        for (String table : new String[]{TID_TODAY, TID_TOTAL}) {
            db.execSQL("CREATE TABLE " + table + " (" + TID + " TEXT PRIMARY KEY" + countColumns() + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String countColumns() {
        StringBuilder columns = new StringBuilder();
        for (String column : COUNTS) {
            columns.append(", ").append(column).append(" INTEGER DEFAULT 0");
        }
        return columns.toString();
    }

    // ---- cached ads ----

    public synchronized boolean insert(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put("placement_id", entry.getPlacementId());
        values.put("time", entry.getTime());
        values.put("expire_time", entry.getExpireTime());
        values.put("value", entry.getValue());
        long id = getWritableDatabase().insert(CACHE, null, values);
        entry.setId(id);
        return id != -1;
    }

    /** The newest cached ad of the placement, or null. */
    public synchronized CacheEntry query(String placementId) {
        try (Cursor c = getReadableDatabase().query(CACHE, null, "placement_id = ?", new String[]{placementId},
                null, null, "time DESC, id DESC", "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            entry.setPlacementId(c.getString(c.getColumnIndexOrThrow("placement_id")));
            entry.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
            entry.setExpireTime(c.getLong(c.getColumnIndexOrThrow("expire_time")));
            entry.setValue(c.getString(c.getColumnIndexOrThrow("value")));
            return entry;
        }
    }

    public synchronized int getCount(String placementId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + CACHE + " WHERE placement_id = ?",
                new String[]{placementId})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public synchronized boolean deleteById(long id) {
        return getWritableDatabase().delete(CACHE, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    // ---- ad log lines ----

    public synchronized boolean insert(String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("time", System.currentTimeMillis());
        return getWritableDatabase().insert(LOG, null, values) != -1;
    }

    /** The log lines stored before the time, oldest first. */
    public synchronized List<NewsNavigator> queryBefore(long time) {
        List<NewsNavigator> lines = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(LOG, null, "time < ?", new String[]{String.valueOf(time)},
                null, null, "id")) {
            while (c.moveToNext()) {
                lines.add(new NewsNavigator(c.getLong(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("content")), c.getLong(c.getColumnIndexOrThrow("time"))));
            }
        }
        return lines;
    }

    public synchronized void deleteBefore(long time) {
        getWritableDatabase().delete(LOG, "time < ?", new String[]{String.valueOf(time)});
    }

    // ---- statistics per ad source ----

    public StatsEntry getTodayEntry(String adSource) {
        return first(readStats(TODAY, adSource));
    }

    public StatsEntry getTotalEntry(String adSource) {
        return first(readStats(TOTAL, adSource));
    }

    public List<StatsEntry> getTodayEntries() {
        return readStats(TODAY, null);
    }

    public List<StatsEntry> getTotalEntries() {
        return readStats(TOTAL, null);
    }

    public void insertTodayEntry(StatsEntry e) {
        write(TODAY, SOURCE, e.getAdSource(), counts(e), true);
    }

    public void insertTotalEntry(StatsEntry e) {
        write(TOTAL, SOURCE, e.getAdSource(), counts(e), true);
    }

    public void updateTodayEntry(StatsEntry e) {
        write(TODAY, SOURCE, e.getAdSource(), counts(e), false);
    }

    public void updateTotalEntry(StatsEntry e) {
        write(TOTAL, SOURCE, e.getAdSource(), counts(e), false);
    }

    public synchronized void clearTodayEntries() {
        getWritableDatabase().delete(TODAY, null, null);
    }

    // ---- statistics per tid ----

    public TidStatsEntry getTodayTidEntry(String tid) {
        return first(readTidStats(TID_TODAY, tid));
    }

    public TidStatsEntry getTotalTidEntry(String tid) {
        return first(readTidStats(TID_TOTAL, tid));
    }

    public List<TidStatsEntry> getTodayTidEntries() {
        return readTidStats(TID_TODAY, null);
    }

    public List<TidStatsEntry> getTotalTidEntries() {
        return readTidStats(TID_TOTAL, null);
    }

    public void insertTodayTidEntry(TidStatsEntry e) {
        write(TID_TODAY, TID, e.getTid(), counts(e), true);
    }

    public void insertTotalTidEntry(TidStatsEntry e) {
        write(TID_TOTAL, TID, e.getTid(), counts(e), true);
    }

    public void updateTodayTidEntry(TidStatsEntry e) {
        write(TID_TODAY, TID, e.getTid(), counts(e), false);
    }

    public void updateTotalTidEntry(TidStatsEntry e) {
        write(TID_TOTAL, TID, e.getTid(), counts(e), false);
    }

    public synchronized void clearTodayTidEntries() {
        getWritableDatabase().delete(TID_TODAY, null, null);
    }

    // ---- helpers ----

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static int[] counts(StatsEntry e) {
        return new int[]{e.getBidCount(), e.getImpressionCount(), e.getClickCount(), e.getDpSuccCount(), e.getDpFailCount()};
    }

    private static int[] counts(TidStatsEntry e) {
        return new int[]{e.getBidCount(), e.getImpressionCount(), e.getClickCount(), e.getDpSuccCount(), e.getDpFailCount()};
    }

    private synchronized void write(String table, String keyColumn, String key, int[] counts, boolean insert) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < COUNTS.length; i++) {
            values.put(COUNTS[i], counts[i]);
        }
        if (insert) {
            values.put(keyColumn, key);
            getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            getWritableDatabase().update(table, values, keyColumn + " = ?", new String[]{key});
        }
    }

    /** The rows of the table, or only the row of the key when it is not null. */
    private synchronized List<int[]> readCounts(String table, String keyColumn, String key, List<String> keys) {
        List<int[]> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(table, null, key == null ? null : keyColumn + " = ?",
                key == null ? null : new String[]{key}, null, null, null)) {
            while (c.moveToNext()) {
                keys.add(c.getString(c.getColumnIndexOrThrow(keyColumn)));
                int[] counts = new int[COUNTS.length];
                for (int i = 0; i < COUNTS.length; i++) {
                    counts[i] = c.getInt(c.getColumnIndexOrThrow(COUNTS[i]));
                }
                rows.add(counts);
            }
        }
        return rows;
    }

    private List<StatsEntry> readStats(String table, String adSource) {
        List<String> keys = new ArrayList<>();
        List<int[]> rows = readCounts(table, SOURCE, adSource, keys);
        List<StatsEntry> entries = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            StatsEntry e = new StatsEntry();
            e.setAdSource(keys.get(i));
            int[] n = rows.get(i);
            e.setBidCount(n[0]);
            e.setImpressionCount(n[1]);
            e.setClickCount(n[2]);
            e.setDpSuccCount(n[3]);
            e.setDpFailCount(n[4]);
            entries.add(e);
        }
        return entries;
    }

    private List<TidStatsEntry> readTidStats(String table, String tid) {
        List<String> keys = new ArrayList<>();
        List<int[]> rows = readCounts(table, TID, tid, keys);
        List<TidStatsEntry> entries = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            TidStatsEntry e = new TidStatsEntry();
            e.setTid(keys.get(i));
            int[] n = rows.get(i);
            e.setBidCount(n[0]);
            e.setImpressionCount(n[1]);
            e.setClickCount(n[2]);
            e.setDpSuccCount(n[3]);
            e.setDpFailCount(n[4]);
            entries.add(e);
        }
        return entries;
    }
}
