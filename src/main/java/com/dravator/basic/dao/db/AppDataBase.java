package com.dravator.basic.dao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import dao.MediaFollowDao;
import dao.PraiseDao;
import dao.RecentlyUsedServiceDao;
import dao.ServiceDataDao;
import dao.XaRecentlyUsedServiceDao;

/**
 * The app's database on the device: the followed media, the user's own and recently opened
 * services and mini programs, and the praised news. Each record is kept as JSON under its kind, id
 * and user; writing a record again replaces it and moves it to the end of its kind's list.
 */
public class AppDataBase extends SQLiteOpenHelper {

    private static final String NAME = "app_database.db";
    private static final String TABLE = "records";
    private static final String KIND_MEDIA_FOLLOW = "media_follow";
    private static final String KIND_SERVICE = "service";
    private static final String KIND_RECENT_SERVICE = "recent_service";
    private static final String KIND_RECENT_MINI_PROGRAM = "recent_mini_program";
    private static final String KIND_NRR_PRAISE = "nrr_praise";
    private static final Gson GSON = new Gson();
    private static AppDataBase instance;

    private final MediaFollowDao mediaFollowDao = new MediaFollowDao() {
        @Override
        public void insert(MediaFollowData entity) {
            put(KIND_MEDIA_FOLLOW, entity.getMediaId(), "", entity);
        }

        @Override
        public void insertAll(List<? extends MediaFollowData> entities) {
            for (MediaFollowData entity : entities) {
                insert(entity);
            }
        }

        @Override
        public void deleteById(String mediaId) {
            delete(KIND_MEDIA_FOLLOW, mediaId);
        }

        @Override
        public void deleteAll() {
            delete(KIND_MEDIA_FOLLOW, null);
        }

        @Override
        public MediaFollowData findByMediaId(String mediaId) {
            return get(KIND_MEDIA_FOLLOW, mediaId, "", MediaFollowData.class);
        }
    };

    private final ServiceDataDao serviceDataDao = new ServiceDataDao() {
        @Override
        public List<ServiceData> getAll() {
            return all(KIND_SERVICE, ServiceData.class);
        }

        @Override
        public void insertAll(List<? extends ServiceData> entities) {
            for (ServiceData entity : entities) {
                put(KIND_SERVICE, entity.getServiceId(), "", entity);
            }
        }

        @Override
        public void delete(String serviceId) {
            AppDataBase.this.delete(KIND_SERVICE, serviceId);
        }

        @Override
        public void deleteAll() {
            AppDataBase.this.delete(KIND_SERVICE, null);
        }
    };

    private final RecentlyUsedServiceDao recentlyUsedServiceDao = new RecentlyUsedServiceDao() {
        @Override
        public List<RecentlyUsedServiceData> getAll() {
            return all(KIND_RECENT_SERVICE, RecentlyUsedServiceData.class);
        }

        @Override
        public void insert(RecentlyUsedServiceData entity) {
            put(KIND_RECENT_SERVICE, entity.getId(), "", entity);
        }

        @Override
        public void delete(String id) {
            AppDataBase.this.delete(KIND_RECENT_SERVICE, id);
        }
    };

    private final XaRecentlyUsedServiceDao xaRecentlyUsedServiceDao = new XaRecentlyUsedServiceDao() {
        @Override
        public void insert(XaRecentlyUsedServiceData entity) {
            put(KIND_RECENT_MINI_PROGRAM, entity.getId(), "", entity);
        }
    };

    private final PraiseDao nrrPraiseDao = new PraiseDao() {
        @Override
        public void insert(NRRPraiseData entity) {
            put(KIND_NRR_PRAISE, entity.getId(), String.valueOf(entity.getUserId()), entity);
        }

        @Override
        public NRRPraiseData query(String id, String userId) {
            return get(KIND_NRR_PRAISE, id, String.valueOf(userId), NRRPraiseData.class);
        }
    };

    private AppDataBase(Context context) {
        super(context.getApplicationContext(), NAME, null, 1);
    }

    public static synchronized AppDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataBase(context);
        }
        return instance;
    }

    public MediaFollowDao mediaFollowDao() {
        return mediaFollowDao;
    }

    public ServiceDataDao serviceDataDao() {
        return serviceDataDao;
    }

    public RecentlyUsedServiceDao recentlyUsedServiceDao() {
        return recentlyUsedServiceDao;
    }

    public XaRecentlyUsedServiceDao xaRecentlyUsedServiceDao() {
        return xaRecentlyUsedServiceDao;
    }

    public PraiseDao nrrPraiseDao() {
        return nrrPraiseDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (seq INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL,"
                + " id TEXT NOT NULL, user_id TEXT NOT NULL, json TEXT, UNIQUE (kind, id, user_id) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void put(String kind, String id, String userId, Object record) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("id", String.valueOf(id));
        values.put("user_id", userId);
        values.put("json", GSON.toJson(record));
        getWritableDatabase().insert(TABLE, null, values);
    }

    private <T> T get(String kind, String id, String userId, Class<T> type) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "kind = ? AND id = ? AND user_id = ?",
                new String[]{kind, String.valueOf(id), userId}, null, null, null)) {
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), type) : null;
        }
    }

    private <T> List<T> all(String kind, Class<T> type) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "kind = ?",
                new String[]{kind}, null, null, "seq")) {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), type));
            }
        }
        return list;
    }

    /** Deletes the record of the kind with this id, or all of the kind when id is null. */
    private void delete(String kind, String id) {
        if (id == null) {
            getWritableDatabase().delete(TABLE, "kind = ?", new String[]{kind});
        } else {
            getWritableDatabase().delete(TABLE, "kind = ? AND id = ?", new String[]{kind, id});
        }
    }
}
