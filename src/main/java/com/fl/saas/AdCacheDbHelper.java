package com.fl.saas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The ad cache database: one table, ad_cache_pool, with the columns of {@link CacheEntry}. */
class AdCacheDbHelper extends SQLiteOpenHelper {

    AdCacheDbHelper(Context context) {
        super(context, "fl_ad_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ad_cache_pool ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "place_id TEXT NOT NULL, "
                + "req_id TEXT, "
                + "price INTEGER NOT NULL DEFAULT 0, "
                + "expire_at INTEGER NOT NULL DEFAULT 0, "
                + "ad_payload TEXT, "
                + "created_at INTEGER NOT NULL DEFAULT 0, "
                + "can_bid INTEGER NOT NULL DEFAULT 1, "
                + "bid_available_at INTEGER NOT NULL DEFAULT 0, "
                + "loss_price INTEGER NOT NULL DEFAULT 0, "
                + "bidding_failed_reason INTEGER NOT NULL DEFAULT 0, "
                + "bidding_failed_reason2 INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
