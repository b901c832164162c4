package com.lanmelor.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告池：预加载得到的填充按「slotId#类型」存放，30 分钟有效，并写入应用私有文件（下次启动读回，仅在
 * cacheFirst 时借出）。借出时取得分最高的一条：timeDecay 时为出价×(1-已存时长/有效期)，否则为出价；
 * frequencyCap 大于 0 时，同一填充位在 frequencyWindowMs 内最多借出 frequencyCap 条。
 */
public final class AdPool {
    public static final AdPool instance = new AdPool();
    public static final long TTL_MS = 30 * 60_000L;
    public static volatile boolean timeDecay = true;
    public static volatile int frequencyCap = 0;
    public static volatile long frequencyWindowMs = 3_600_000L;

    public final Map<String, List<Entry>> entries = new HashMap<>();
    public final Map<String, ArrayDeque<Long>> deliveries = new HashMap<>();
    public File cacheFile;

    /** 一条填充：出价（分）、广告对象、入池时间，以及是否读自磁盘。 */
    public static final class Entry {
        public final int price;
        public final JSONObject ad;
        public final long time;
        public final boolean fromDisk;

        public Entry(int price, JSONObject ad, long time, boolean fromDisk) {
            this.price = price;
            this.ad = ad;
            this.time = time;
            this.fromDisk = fromDisk;
        }
    }

    private AdPool() {
    }

    public synchronized void start(Context context) {
        if (cacheFile != null) return;
        cacheFile = new File(context.getApplicationContext().getFilesDir(), "lanmelor_pool.json");
        if (!cacheFile.exists()) return;
        try {
            JSONObject stored = new JSONObject(new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray list = stored.getJSONArray(key);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    Entry entry = new Entry(item.getInt("price"), item.getJSONObject("ad"), item.getLong("time"), true);
                    if (!expired(entry)) listFor(key).add(entry);
                }
            }
        } catch (Exception e) {
            AdLog.info("pool cache unreadable: " + e);
        }
    }

    /** 该键下可借出的最好的一条，不取出；没有时为 null。 */
    public synchronized Entry get(String key) {
        return best(key, allowDisk());
    }

    /** 取出该键下最好的一条（受频控）；没有或已达频控时为 null。 */
    public synchronized Entry take(String key) {
        Entry entry = best(key, allowDisk());
        if (entry == null) return null;
        if (frequencyCap > 0) {
            ArrayDeque<Long> times = deliveries.computeIfAbsent(key, k -> new ArrayDeque<>());
            long now = System.currentTimeMillis();
            while (!times.isEmpty() && now - times.peekFirst() > frequencyWindowMs) times.pollFirst();
            if (times.size() >= frequencyCap) {
                AdLog.logEvent("-", "FREQ", key + " 已达频控 " + frequencyCap);
                return null;
            }
            times.addLast(now);
        }
        entries.get(key).remove(entry);
        save();
        return entry;
    }

    public synchronized void put(String key, Entry entry) {
        listFor(key).add(entry);
        save();
    }

    public static void writeFile(File file, String text) throws java.io.IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private Entry best(String key, boolean allowDisk) {
        List<Entry> list = entries.get(key);
        if (list == null) return null;
        list.removeIf(AdPool::expired);
        Entry best = null;
        double bestScore = -1;
        for (Entry entry : list) {
            if (entry.fromDisk && !allowDisk) continue;
            double score = timeDecay
                    ? entry.price * (1.0 - (double) (System.currentTimeMillis() - entry.time) / TTL_MS)
                    : entry.price;
            if (score > bestScore) {
                best = entry;
                bestScore = score;
            }
        }
        return best;
    }

    private static boolean allowDisk() {
        com.lanmelor.AdxConfig config = AdxSdk2.instance.config;
        return config != null && config.cacheFirst;
    }

    private static boolean expired(Entry entry) {
        return System.currentTimeMillis() - entry.time > TTL_MS;
    }

    private List<Entry> listFor(String key) {
        return entries.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private void save() {
        if (cacheFile == null) return;
        try {
            JSONObject stored = new JSONObject();
            for (Map.Entry<String, List<Entry>> pair : entries.entrySet()) {
                JSONArray list = new JSONArray();
                for (Entry entry : pair.getValue()) {
                    list.put(new JSONObject().put("price", entry.price).put("ad", entry.ad).put("time", entry.time));
                }
                stored.put(pair.getKey(), list);
            }
            writeFile(cacheFile, stored.toString());
        } catch (Exception e) {
            AdLog.info("pool cache not written: " + e);
        }
    }
}
