/*
 * Stores cached ads in the SQLite table ad_cache_pool and tracks which entry may take part in
 * bidding. Each row holds placement, request id, price, expiry, an AES-encrypted payload and the
 * bidding state can_bid / bid_available_at. takeForBidding chains findBiddable, computeAvailableAt
 * and lockForBidding: it picks the top-priced biddable row, then claims it with a conditional
 * UPDATE so that only one caller wins. updateBidResult later writes the outcome back by place and
 * request id. Read methods catch errors and return null or an empty list, while the write methods
 * have no try block of their own.
 */
package com.fl.saas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

class AdCachePool {

    /**
     * Each method asks this helper for a readable or writable database at call time instead of
     * keeping one.
     */
    private final AdCacheDbHelper dbHelper;

    public AdCachePool(Context app) {
        // Only the application context is passed on, so the helper does not hold on to an Activity
        // given here.
        this.dbHelper = new AdCacheDbHelper(app.getApplicationContext());
    }

    /**
     * 加密 ad_payload 列；失败返回 null（调用方跳过 insert，不写入明文）。
     */
    private String encrypt(String plain) {
        // An empty payload also yields null, so such an entry is never inserted.
        if (TextUtils.isEmpty(plain)) return null;
        try {
            return AesUtil.encrypt(plain);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    private String decrypt(String encrypted) {
        // Unreadable or empty ciphertext becomes an empty payload rather than null, so the row
        // still loads even when its ad data is lost.
        if (TextUtils.isEmpty(encrypted)) return "";
        try {
            String plain = AesUtil.decrypt(encrypted);
            return plain == null ? "" : plain;
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return "";
        }
    }

    private ContentValues toContentValues(CacheEntry e) {
        String encrypted = encrypt(e.payload);
        if (TextUtils.isEmpty(encrypted)) {
            LogcatUtil.d("FLSDK-AdCachePool", "encrypt ad_payload failed, skip insert");
            return null;
        }
        ContentValues cv = new ContentValues();
        cv.put("place_id", e.placeId);
        cv.put("req_id", e.reqId);
        cv.put("price", e.price);
        cv.put("expire_at", e.expireAt);
        cv.put("ad_payload", encrypted);
        cv.put("created_at", e.createdAt);
        // Booleans are stored as 1 and 0, which matches the can_bid=1 tests in the queries.
        cv.put("can_bid", e.canBid ? 1 : 0);
        cv.put("bid_available_at", e.bidAvailableAt);
        cv.put("loss_price", e.lossPrice);
        cv.put("bidding_failed_reason", e.biddingFailedReason);
        cv.put("bidding_failed_reason2", e.biddingFailedReason2);
        return cv;
    }

    private CacheEntry fromCursor(Cursor c) {
        CacheEntry e = new CacheEntry();
        // Required columns use getColumnIndexOrThrow, so a missing one throws. The calling query's
        // catch then returns null, or ends the list early.
        e.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        e.placeId = c.getString(c.getColumnIndexOrThrow("place_id"));
        e.reqId = c.getString(c.getColumnIndexOrThrow("req_id"));
        e.price = c.getInt(c.getColumnIndexOrThrow("price"));
        e.expireAt = c.getLong(c.getColumnIndexOrThrow("expire_at"));
        e.payload = decrypt(c.getString(c.getColumnIndexOrThrow("ad_payload")));
        e.createdAt = c.getLong(c.getColumnIndexOrThrow("created_at"));
        // 可选列：缺少该列时回退到默认值
        int idxCanBid = c.getColumnIndex("can_bid");
        // With no can_bid column the entry counts as biddable; when the column exists, only the
        // value 1 does.
        e.canBid = idxCanBid < 0 || c.getInt(idxCanBid) == 1;

        int idxAvail = c.getColumnIndex("bid_available_at");
        e.bidAvailableAt = idxAvail < 0 ? 0 : c.getLong(idxAvail);

        int idxLoss = c.getColumnIndex("loss_price");
        e.lossPrice = idxLoss < 0 ? 0 : c.getInt(idxLoss);

        int idxReason1 = c.getColumnIndex("bidding_failed_reason");
        e.biddingFailedReason = idxReason1 < 0 ? 0 : c.getInt(idxReason1);

        int idxReason2 = c.getColumnIndex("bidding_failed_reason2");
        e.biddingFailedReason2 = idxReason2 < 0 ? 0 : c.getInt(idxReason2);
        return e;
    }

    /** 插入新条目，返回 rowId（-1 表示失败，如加密失败）。 */
    public long insert2(CacheEntry entry) {
        if (entry == null) return -1;
        ContentValues cv = toContentValues(entry);
        if (cv == null) return -1;
        // SQLiteDatabase.insert also returns -1 on a database error, so -1 covers both failure
        // paths.
        return dbHelper.getWritableDatabase()
                .insert("ad_cache_pool", null, cv);
    }

    /**
     * 同 placement 下出价最高的可出价条目（可出价条件：can_bid=1，或 bid_available_at<=now）。
     * 不做 expire_at 过滤。
     */
    public CacheEntry findBiddable(String placeId, long nowMs) {
        if (TextUtils.isEmpty(placeId)) return null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // A row qualifies if it is flagged biddable, or once its lock time has passed even
            // with can_bid 0. Example: bid_available_at 160,000 blocks it until nowMs reaches
            // 160,000.
            String sql = "place_id=? AND (can_bid=1 OR bid_available_at<=?)";
            c = db.query("ad_cache_pool", null, sql,
                    new String[]{placeId, String.valueOf(nowMs)},
                    null, null,
                    "price DESC, created_at DESC",
                    "1");
            if (c != null && c.moveToFirst()) {
                return fromCursor(c);
            }
        } catch (Throwable t){
            // Query errors are logged and reported as no candidate.
            LogcatUtil.debug(t);
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    /**
     * 独占「出价」资格：按 placeId 选最高价可出价条目，并原子锁定。
     * SQLite WHERE 内的 can_bid / bid_available_at 条件保证并发下只有一个线程能 update 命中，
     * 失败的线程拿到的 update 影响行数为 0。
     *
     * @param nowMs            当前时刻（ms），用于 bid_available_at 比较
     * @param exclusiveMaxMs   一次出价独占时长上限
     * @return 选中的 entry（已锁定）；无可出价条目或被其他线程抢先时返回 null
     */
    public CacheEntry takeForBidding(String placeId, long nowMs, long exclusiveMaxMs) {
        // Between this read and the lock, another caller may claim the same row; the conditional
        // UPDATE detects that.
        CacheEntry candidate = findBiddable(placeId, nowMs);
        if (candidate == null) return null;
        long unavailableUntil = computeAvailableAt(candidate, nowMs, exclusiveMaxMs);
        // computeAvailableAt always adds a positive duration, so the locked row stays unavailable
        // past nowMs.
        int updated = lockForBidding(candidate.id, nowMs, unavailableUntil);
        if (updated > 0) {
            // The in-memory copy is updated to match what the UPDATE wrote, because the row was
            // read before the lock.
            candidate.canBid = false;
            candidate.bidAvailableAt = unavailableUntil;
            return candidate;
        }
        // A lost race returns null without trying the next-priced row.
        return null;
    }

    public CacheEntry findById(long id) {
        // Ids of zero or below, such as the -1 that insert2 returns on failure, give null without
        // a query.
        if (id <= 0) return null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("ad_cache_pool", null,
                    "_id=?", new String[]{String.valueOf(id)},
                    null, null, null, "1");
            if (c != null && c.moveToFirst()) return fromCursor(c);
        } catch (Throwable t){
            LogcatUtil.debug(t);
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    public CacheEntry findByPlaceAndReq(String placeId, String requestId) {
        // Both keys are required. When several rows match, the query has no ORDER BY, so which one
        // comes back is not fixed.
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(requestId)) return null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("ad_cache_pool", null,
                    "place_id=? AND req_id=?",
                    new String[]{placeId, requestId},
                    null, null, null, "1");
            if (c != null && c.moveToFirst()) return fromCursor(c);
        } catch (Throwable t){
            LogcatUtil.debug(t);
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    public int deleteById(long id) {
        // Unlike the other methods, the id is not checked here; the returned count is 0 when no
        // row has that id.
        return dbHelper.getWritableDatabase()
                .delete("ad_cache_pool",
                        "_id=?",
                        new String[]{String.valueOf(id)});
    }

    public int deleteByPlaceAndReq(String placeId, String requestId) {
        // Empty keys delete nothing. Otherwise every row with that place and request id is removed
        // and the count is returned.
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(requestId)) return 0;
        return dbHelper.getWritableDatabase()
                .delete("ad_cache_pool",
                        "place_id=? AND req_id=?",
                        new String[]{placeId, requestId});
    }

    /**
     * Returns every row of the placement in the same order as findBiddable, with no bidding or
     * expiry filter. An error midway returns the rows read so far.
     */
    public List listByPlace(String placeId) {
        List<CacheEntry> list = new ArrayList<>();
        if (TextUtils.isEmpty(placeId)) return list;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("ad_cache_pool", null,
                    "place_id=?", new String[]{placeId},
                    null, null,
                    "price DESC, created_at DESC");
            if (c != null) {
                while (c.moveToNext()) {
                    list.add(fromCursor(c));
                }
            }
        } catch (Throwable t){
            LogcatUtil.debug(t);
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    public List listExpired(long nowMs) {
        List<CacheEntry> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("ad_cache_pool", null,
                    "expire_at<=?", new String[]{String.valueOf(nowMs)},
                    null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    list.add(fromCursor(c));
                }
            }
        } catch (Throwable t){
            LogcatUtil.debug(t);
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    /**
     * 原子锁定：WHERE 中重复校验 can_bid=1 或 bid_available_at<=now，
     * 失败的并发线程拿到的 update 影响行数为 0。
     */
    public int lockForBidding(long entryId, long nowMs, long unavailableUntilMs) {
        // Zero or negative ids update nothing and report 0, the same result as a lost race.
        if (entryId <= 0) return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("can_bid", 0);
        cv.put("bid_available_at", unavailableUntilMs);
        // SQLite runs this single UPDATE as one atomic statement, so no other caller can slip in
        // between the check and the write.
        String where = "_id=? AND (can_bid=1 OR bid_available_at<=?)";
        return db.update("ad_cache_pool", cv, where,
                new String[]{String.valueOf(entryId), String.valueOf(nowMs)});
    }

    /**
     * 决定本次独占的「不可再出价」截止时刻：
     * 优先用条目自带的时长（bid_available_at - created_at），否则用 exclusiveMaxMs，
     * 两者都不可用时取 30 分钟。
     *
     * @param entry            已落库条目（含 created_at / bid_available_at）
     * @param nowMs            当前时刻
     * @param exclusiveMaxMs   兜底上限
     * @return bid_available_at 应取的绝对时刻（ms）
     */
    public static long computeAvailableAt(CacheEntry entry, long nowMs, long exclusiveMaxMs) {
        // Example: created_at 1,000 and bid_available_at 61,000 give a 60,000 ms duration, so
        // nowMs 100,000 returns 160,000. Each lock overwrites bid_available_at, so the next call's
        // span grows; the duration is therefore capped at exclusiveMaxMs (or 30 minutes).
        long serverDuration = (entry != null && entry.bidAvailableAt > entry.createdAt)
                ? entry.bidAvailableAt - entry.createdAt
                : exclusiveMaxMs;
        // The cap is exclusiveMaxMs, or 30 * 60 * 1000 = 1,800,000 ms when exclusiveMaxMs <= 0.
        long cap = exclusiveMaxMs <= 0 ? 30 * 60 * 1000L : exclusiveMaxMs;
        // Example: exclusiveMaxMs 0 with no usable entry span gives 0, which is replaced by the
        // 1,800,000 ms cap. A span of 5,000,000 ms with exclusiveMaxMs 600,000 is cut to 600,000.
        if (serverDuration <= 0 || serverDuration > cap) serverDuration = cap;
        return nowMs + serverDuration;
    }

    /**
     * 完成一次出价后的状态更新：写入 can_bid、竞败价（大于 0 时）与失败原因。
     */
    public int updateBidResult(String placeId, String requestId, boolean canBid, int lossPriceFen,
                               int biddingFailedReasonPrimary,
                               int biddingFailedReasonSecondary) {
        // Passing true means the failure reasons are always overwritten, even when both are 0.
        return updateBidResultInternal(placeId, requestId, canBid, lossPriceFen,
                biddingFailedReasonPrimary, biddingFailedReasonSecondary, true);
    }

    /**
     * @param updateFailureReasons 为 false 时不写入 bidding_failed_reason
     *         与 bidding_failed_reason2，保留库中已有值。
     */
    private int updateBidResultInternal(String placeId, String requestId, boolean canBid, int lossPriceFen,
                                        int biddingFailedReasonPrimary,
                                        int biddingFailedReasonSecondary,
                                        boolean updateFailureReasons) {
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(requestId)) return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        android.content.ContentValues cv = new android.content.ContentValues();
        // can_bid is always written; setting it to 1 makes the row biddable again at once,
        // whatever bid_available_at holds.
        cv.put("can_bid", canBid ? 1 : 0);
        // A loss price of 0 or below leaves the stored loss_price as it is; for example, 0 keeps a
        // previous 350.
        if (lossPriceFen > 0) {
            cv.put("loss_price", lossPriceFen);
        }
        if (updateFailureReasons) {
            cv.put("bidding_failed_reason", biddingFailedReasonPrimary);
            cv.put("bidding_failed_reason2", biddingFailedReasonSecondary);
        }
        // Every row matching the place and request id is updated, and the returned count tells the
        // caller whether any matched.
        String where = "place_id=? AND req_id=?";
        return db.update("ad_cache_pool", cv, where,
                new String[]{placeId, requestId});
    }

}
