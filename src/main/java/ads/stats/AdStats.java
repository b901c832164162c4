/*
 * Keeps daily and lifetime counts of ad events, both overall and broken down by key, and turns
 * them into JSON for reporting. The overall counts live in PrefStore under the key fields below.
 * Per-ad-source rows (StatsEntry) and per-tid rows (TidStatsEntry) live in CacheDao, each in a
 * today set and a total set. Every count and record method queues its work on the TaskExecutor
 * executor, and each task first calls resetIfNewDay. That call compares the stored Today string
 * with the current date and, when they differ, zeroes the Today counters and clears the today rows
 * before the event is added. The readers also call resetIfNewDay on the caller's thread, except
 * getTotalStats, so figures from an earlier day are not reported as today's.
 */
package ads.stats;

import android.text.TextUtils;

import task.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefStore;
import cache.CacheDao;
import entry.StatsEntry;
import entry.TidStatsEntry;

/**
 * Holds no counts in fields. Every method reads and writes PrefStore and CacheDao directly, so all
 * callers work on the same stored figures whichever instance they use.
 */
public class AdStats {

    /**
     * Set lazily by getInstance under the class lock. The constructor is public, so direct
     * construction also runs the active-day check but does not replace this field.
     */
    public static AdStats instance;
    public String tag = AdStats.class.getSimpleName();

    /**
     * Number of distinct date strings on which an AdStats was constructed. The constructor raises
     * it by at most one per date string.
     */
    public final String activeDaysCountKey = "ActiveDaysCount";
    /**
     * Holds the date string of the last active-day count. It is kept apart from todayKey, so the
     * active-day check and the daily counter reset each detect a new day independently of the
     * other.
     */
    public final String activeDaysKey = "ActiveDays";
    /**
     * Date string of the last daily reset. resetIfNewDay compares it with getDateString and
     * rewrites it when they differ.
     */
    public final String todayKey = "Today";
    /**
     * The seven Today counters run from here to todayReqFailKey. resetIfNewDay sets all of them to
     * 0 together, and getTodayStats exports them.
     */
    public final String todayReqKey = "TodayReq";
    public final String todayBidKey = "TodayBid";
    public final String todayImpKey = "TodayImp";
    public final String todayClkKey = "TodayClk";
    public final String todayDpSuccKey = "TodayDpSucc";
    public final String todayDpFailKey = "TodayDpFail";
    public final String todayReqFailKey = "TodayReqFail";
    /**
     * The seven Total counters are only ever incremented by this class. No method here resets
     * them.
     */
    public final String totalReqKey = "TotalReq";
    public final String totalBidKey = "TotalBid";
    public final String totalImpKey = "TotalImp";
    public final String totalClkKey = "TotalClk";
    public final String totalDpSuccKey = "TotalDpSucc";
    public final String totalDpFailKey = "TotalDpFail";
    public final String totalReqFailKey = "TotalReqFail";

    /**
     * Synchronizing on the class makes the null check and the creation one step. Two threads
     * calling at once get the same instance, and the constructor's active-day update runs once for
     * it.
     */
    public static AdStats getInstance() {
        synchronized (AdStats.class) {
            if (instance == null) {
                instance = new AdStats();
            }
            return instance;
        }
    }

    /**
     * Counts an active day when the stored ActiveDays string differs from today's date string. For
     * example, with an earlier date stored and a count of 4, the date is replaced with today's and
     * the count becomes 5. A second construction on the same date finds a match and leaves the
     * count at 5. When no date has been stored yet, the count goes from its default 0 to 1.
     */
    public AdStats() {
        String curentDate = getDateString();
        String lastActiveDate = PrefStore.getInstance().getString(activeDaysKey, "");
        if (!lastActiveDate.equals(curentDate)) {
            PrefStore.getInstance().putString(activeDaysKey, curentDate);
            int activeDaysCount = PrefStore.getInstance().getInt(activeDaysCountKey, 0);
            PrefStore.getInstance().putInt(activeDaysCountKey, activeDaysCount + 1);
        }
    }

    /**
     * Formats the current time as year-month-day using the default locale and time zone, so the
     * day changes at local midnight. A new formatter is built on each call because
     * SimpleDateFormat instances are not thread-safe, and this method runs both on executor tasks
     * and on caller threads.
     */
    public final String getDateString() {
        Date d = new Date();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(d);
    }

    /**
     * Returns the count kept by the constructor, or 0 if it was never written.
     */
    public int getActiveDaysCount() {
        return PrefStore.getInstance().getInt(activeDaysCountKey, 0);
    }

    /**
     * Synchronized on the instance, so the date check and the store of the new date happen as one
     * step. Of two tasks racing past midnight, only the first sees the old date and resets. The
     * second sees the new date and leaves alone any rows already recorded under it. After the
     * first call of a day, later calls that day only read and compare.
     */
    public synchronized void resetIfNewDay() {
        boolean newDay = false;
        String lastResetDate = PrefStore.getInstance().getString(todayKey, "");
        String curentDate = getDateString();
        if (!lastResetDate.equals(curentDate)) {
            newDay = true;
            PrefStore.getInstance().putString(todayKey, curentDate);
        }
        // All seven Today counters and both today row sets are cleared in the same call. The
        // aggregate and per-key figures for a day therefore start from the same point.
        if (newDay) {
            PrefStore.getInstance().putInt(todayReqKey, 0);
            PrefStore.getInstance().putInt(todayBidKey, 0);
            PrefStore.getInstance().putInt(todayImpKey, 0);
            PrefStore.getInstance().putInt(todayClkKey, 0);  
            PrefStore.getInstance().putInt(todayDpSuccKey, 0);
            PrefStore.getInstance().putInt(todayDpFailKey, 0);   
            PrefStore.getInstance().putInt(todayReqFailKey, 0);
            CacheDao.getInstance().clearTodayEntries(); // remove all the entries from today
            CacheDao.getInstance().clearTodayTidEntries(); // remove all the tid entries from today
        }
    }

    /**
     * Queues the increment and returns at once, so a getTodayStats call made right after may not
     * include it yet. The today and total counters are each read and written back as separate
     * PrefStore steps, and each goes up by exactly 1 per run.
     */
    public void countRequest() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                // The day check runs inside the task, not at call time. An event queued just
                // before midnight but run after it is therefore counted in the new day, after the
                // reset.
                resetIfNewDay();
                int todayReq = PrefStore.getInstance().getInt(todayReqKey, 0);
                PrefStore.getInstance().putInt(todayReqKey, todayReq + 1);
                int totalReq = PrefStore.getInstance().getInt(totalReqKey, 0);
                PrefStore.getInstance().putInt(totalReqKey, totalReq + 1);
            }
        });
    }

    /**
     * Same queued pattern as countRequest, applied to the TodayBid and TotalBid counters.
     */
    public void countBid() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                int todayBid = PrefStore.getInstance().getInt(todayBidKey, 0);
                PrefStore.getInstance().putInt(todayBidKey, todayBid + 1);
                int totalBid = PrefStore.getInstance().getInt(totalBidKey, 0);
                PrefStore.getInstance().putInt(totalBidKey, totalBid + 1);
            }
        });
    }

    /**
     * Same queued pattern as countRequest, applied to the TodayImp and TotalImp counters.
     */
    public void countImpression() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                int todayImp = PrefStore.getInstance().getInt(todayImpKey, 0);
                PrefStore.getInstance().putInt(todayImpKey, todayImp + 1);
                int totalImp = PrefStore.getInstance().getInt(totalImpKey, 0);
                PrefStore.getInstance().putInt(totalImpKey, totalImp + 1);
            }
        });
    }

    /**
     * Same queued pattern as countRequest, applied to the TodayClk and TotalClk counters.
     */
    public void countClick() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                int todayClk = PrefStore.getInstance().getInt(todayClkKey, 0);
                PrefStore.getInstance().putInt(todayClkKey, todayClk + 1);
                int totalClk = PrefStore.getInstance().getInt(totalClkKey, 0);
                PrefStore.getInstance().putInt(totalClkKey, totalClk + 1);
            }
        });
    }

    /**
     * Same queued pattern as countRequest, applied to the TodayDpSucc and TotalDpSucc counters.
     */
    public void countDpSucc() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                int todayDpSucc = PrefStore.getInstance().getInt(todayDpSuccKey, 0);
                PrefStore.getInstance().putInt(todayDpSuccKey, todayDpSucc + 1);
                int totalDpSucc = PrefStore.getInstance().getInt(totalDpSuccKey, 0);
                PrefStore.getInstance().putInt(totalDpSuccKey, totalDpSucc + 1);
            }
        });
    }

    /**
     * Same queued pattern as countRequest, applied to the TodayDpFail and TotalDpFail counters.
     */
    public void countDpFail() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                int todayDpFail = PrefStore.getInstance().getInt(todayDpFailKey, 0);
                PrefStore.getInstance().putInt(todayDpFailKey, todayDpFail + 1);
                int totalDpFail = PrefStore.getInstance().getInt(totalDpFailKey, 0);
                PrefStore.getInstance().putInt(totalDpFailKey, totalDpFail + 1);
            }
        });
    }

    /**
     * Same queued pattern as countRequest, applied to the TodayReqFail and TotalReqFail counters,
     * which are exported under the rf key.
     */
    public void countRequestFail() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                int todayReqFail = PrefStore.getInstance().getInt(todayReqFailKey, 0);
                PrefStore.getInstance().putInt(todayReqFailKey, todayReqFail + 1);
                int totalReqFail = PrefStore.getInstance().getInt(totalReqFailKey, 0);
                PrefStore.getInstance().putInt(totalReqFailKey, totalReqFail + 1);
            }
        });
    }

    /**
     * Like the count methods, the record methods call resetIfNewDay first, so the first event of a
     * new day lands in a cleared today table rather than the previous day's row.
     */
    public void recordImpression(final String adSource) {
        // TextUtils.isEmpty is true for null and for a zero-length string. Such a source is
        // dropped before any task is queued, so no row keyed by it is ever created.
        if (TextUtils.isEmpty(adSource)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                // The today row is looked up and written separately from the total row. After a
                // daily reset the today row is gone while the total row for the same source still
                // exists. For example, a source with 7 total impressions and none yet today gets a
                // new today row holding 1, and its total row is updated to 8.
                StatsEntry entry = CacheDao.getInstance().getTodayEntry(adSource);
                if (entry == null) {
                    entry = new StatsEntry();
                    entry.setAdSource(adSource);
                    // A new row sets only its impression count. The other counts keep whatever a
                    // fresh StatsEntry starts with.
                    entry.setImpressionCount(1);
                    CacheDao.getInstance().insertTodayEntry(entry);
                } else {
                    entry.setImpressionCount(entry.getImpressionCount() + 1);
                    CacheDao.getInstance().updateTodayEntry(entry);
                }
                StatsEntry e = CacheDao.getInstance().getTotalEntry(adSource);
                if (e == null) {
                    e = new StatsEntry();
                    e.setAdSource(adSource);
                    e.setImpressionCount(1);
                    CacheDao.getInstance().insertTotalEntry(e);
                } else {
                    e.setImpressionCount(e.getImpressionCount() + 1);
                    CacheDao.getInstance().updateTotalEntry(e);
                }
            }
        });
    }

    /**
     * Same per-source pattern as recordImpression, applied to the click count of the today row and
     * the total row.
     */
    public void recordClick(final String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                StatsEntry entry = CacheDao.getInstance().getTodayEntry(adSource);
                if (entry == null) {
                    entry = new StatsEntry();
                    entry.setAdSource(adSource);
                    entry.setClickCount(1);
                    CacheDao.getInstance().insertTodayEntry(entry);
                } else {
                    entry.setClickCount(entry.getClickCount() + 1);
                    CacheDao.getInstance().updateTodayEntry(entry);
                }
                StatsEntry e = CacheDao.getInstance().getTotalEntry(adSource);
                if (e == null) {
                    e = new StatsEntry();
                    e.setAdSource(adSource);
                    e.setClickCount(1);
                    CacheDao.getInstance().insertTotalEntry(e);
                } else {
                    e.setClickCount(e.getClickCount() + 1);
                    CacheDao.getInstance().updateTotalEntry(e);
                }
            }
        });
    }

    /**
     * Same per-source pattern as recordImpression, applied to the DpSucc count of the today row
     * and the total row.
     */
    public void recordDpSucc(final String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                StatsEntry entry = CacheDao.getInstance().getTodayEntry(adSource);
                if (entry == null) {
                    entry = new StatsEntry();
                    entry.setAdSource(adSource);
                    entry.setDpSuccCount(1);
                    CacheDao.getInstance().insertTodayEntry(entry);
                } else {
                    entry.setDpSuccCount(entry.getDpSuccCount() + 1);
                    CacheDao.getInstance().updateTodayEntry(entry);
                }
                StatsEntry e = CacheDao.getInstance().getTotalEntry(adSource);
                if (e == null) {
                    e = new StatsEntry();
                    e.setAdSource(adSource);
                    e.setDpSuccCount(1);
                    CacheDao.getInstance().insertTotalEntry(e);
                } else {
                    e.setDpSuccCount(e.getDpSuccCount() + 1);
                    CacheDao.getInstance().updateTotalEntry(e);
                }
            }
        });
    }

    /**
     * Same per-source pattern as recordImpression, applied to the DpFail count of the today row
     * and the total row.
     */
    public void recordDpFail(final String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                StatsEntry entry = CacheDao.getInstance().getTodayEntry(adSource);
                if (entry == null) {
                    entry = new StatsEntry();
                    entry.setAdSource(adSource);
                    entry.setDpFailCount(1);
                    CacheDao.getInstance().insertTodayEntry(entry);
                } else {
                    entry.setDpFailCount(entry.getDpFailCount() + 1);
                    CacheDao.getInstance().updateTodayEntry(entry);
                }
                StatsEntry e = CacheDao.getInstance().getTotalEntry(adSource);
                if (e == null) {
                    e = new StatsEntry();
                    e.setAdSource(adSource);
                    e.setDpFailCount(1);
                    CacheDao.getInstance().insertTotalEntry(e);
                } else {
                    e.setDpFailCount(e.getDpFailCount() + 1);
                    CacheDao.getInstance().updateTotalEntry(e);
                }
            }
        });
    }


    /**
     * Keys rows by tid instead of ad source and writes TidStatsEntry rows in the separate tid
     * sets. resetIfNewDay also clears the today tid set. As with the source rows, a missing row is
     * inserted with a count of 1, otherwise the stored count is incremented.
     */
    public void recordTidBid(final String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                TidStatsEntry entry = CacheDao.getInstance().getTodayTidEntry(tid);
                if (entry == null) {
                    entry = new TidStatsEntry();
                    entry.setTid(tid);
                    entry.setBidCount(1);
                    CacheDao.getInstance().insertTodayTidEntry(entry);
                } else {
                    entry.setBidCount(entry.getBidCount() + 1);
                    CacheDao.getInstance().updateTodayTidEntry(entry);
                }
                TidStatsEntry e = CacheDao.getInstance().getTotalTidEntry(tid);
                if (e == null) {
                    e = new TidStatsEntry();
                    e.setTid(tid);
                    e.setBidCount(1);
                    CacheDao.getInstance().insertTotalTidEntry(e);
                } else {
                    e.setBidCount(e.getBidCount() + 1);
                    CacheDao.getInstance().updateTotalTidEntry(e);
                }
            }
        });
    }

    /**
     * Same per-tid pattern as recordTidBid, applied to the impression count of the today and total
     * tid rows.
     */
    public void recordTidImpression(final String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                TidStatsEntry entry = CacheDao.getInstance().getTodayTidEntry(tid);
                if (entry == null) {
                    entry = new TidStatsEntry();
                    entry.setTid(tid);
                    entry.setImpressionCount(1);
                    CacheDao.getInstance().insertTodayTidEntry(entry);
                } else {
                    entry.setImpressionCount(entry.getImpressionCount() + 1);
                    CacheDao.getInstance().updateTodayTidEntry(entry);
                }
                TidStatsEntry e = CacheDao.getInstance().getTotalTidEntry(tid);
                if (e == null) {
                    e = new TidStatsEntry();
                    e.setTid(tid);
                    e.setImpressionCount(1);
                    CacheDao.getInstance().insertTotalTidEntry(e);
                } else {
                    e.setImpressionCount(e.getImpressionCount() + 1);
                    CacheDao.getInstance().updateTotalTidEntry(e);
                }
            }
        });
    }

    /**
     * Same per-tid pattern as recordTidBid, applied to the click count of the today and total tid
     * rows.
     */
    public void recordTidClick(final String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                TidStatsEntry entry = CacheDao.getInstance().getTodayTidEntry(tid);
                if (entry == null) {
                    entry = new TidStatsEntry();
                    entry.setTid(tid);
                    entry.setClickCount(1);
                    CacheDao.getInstance().insertTodayTidEntry(entry);
                } else {
                    entry.setClickCount(entry.getClickCount() + 1);
                    CacheDao.getInstance().updateTodayTidEntry(entry);
                }
                TidStatsEntry e = CacheDao.getInstance().getTotalTidEntry(tid);
                if (e == null) {
                    e = new TidStatsEntry();
                    e.setTid(tid);
                    e.setClickCount(1);
                    CacheDao.getInstance().insertTotalTidEntry(e);
                } else {
                    e.setClickCount(e.getClickCount() + 1);
                    CacheDao.getInstance().updateTotalTidEntry(e);
                }
            }
        });
    }

    /**
     * Same per-tid pattern as recordTidBid, applied to the DpSucc count of the today and total tid
     * rows.
     */
    public void recordTidDpSucc(final String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                TidStatsEntry entry = CacheDao.getInstance().getTodayTidEntry(tid);
                if (entry == null) {
                    entry = new TidStatsEntry();
                    entry.setTid(tid);
                    entry.setDpSuccCount(1);
                    CacheDao.getInstance().insertTodayTidEntry(entry);
                } else {
                    entry.setDpSuccCount(entry.getDpSuccCount() + 1);
                    CacheDao.getInstance().updateTodayTidEntry(entry);
                }
                TidStatsEntry e = CacheDao.getInstance().getTotalTidEntry(tid);
                if (e == null) {
                    e = new TidStatsEntry();
                    e.setTid(tid);
                    e.setDpSuccCount(1);
                    CacheDao.getInstance().insertTotalTidEntry(e);
                } else {
                    e.setDpSuccCount(e.getDpSuccCount() + 1);
                    CacheDao.getInstance().updateTotalTidEntry(e);
                }
            }
        });
    }

    /**
     * Same per-tid pattern as recordTidBid, applied to the DpFail count of the today and total tid
     * rows.
     */
    public void recordTidDpFail(final String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                TidStatsEntry entry = CacheDao.getInstance().getTodayTidEntry(tid);
                if (entry == null) {
                    entry = new TidStatsEntry();
                    entry.setTid(tid);
                    entry.setDpFailCount(1);
                    CacheDao.getInstance().insertTodayTidEntry(entry);
                } else {
                    entry.setDpFailCount(entry.getDpFailCount() + 1);
                    CacheDao.getInstance().updateTodayTidEntry(entry);
                }
                TidStatsEntry e = CacheDao.getInstance().getTotalTidEntry(tid);
                if (e == null) {
                    e = new TidStatsEntry();
                    e.setTid(tid);
                    e.setDpFailCount(1);
                    CacheDao.getInstance().insertTotalTidEntry(e);
                } else {
                    e.setDpFailCount(e.getDpFailCount() + 1);
                    CacheDao.getInstance().updateTotalTidEntry(e);
                }
            }
        });
    }

    /**
     * Per-source bid count, following the same today-then-total pattern as recordImpression. It is
     * separate from countBid, which only moves the overall Bid counters.
     */
    public void recordBid(final String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return;
        }
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                resetIfNewDay();
                StatsEntry entry = CacheDao.getInstance().getTodayEntry(adSource);
                if (entry == null) {
                    entry = new StatsEntry();
                    entry.setAdSource(adSource);
                    entry.setBidCount(1);
                    CacheDao.getInstance().insertTodayEntry(entry);
                } else {
                    entry.setBidCount(entry.getBidCount() + 1);
                    CacheDao.getInstance().updateTodayEntry(entry);
                }
                StatsEntry e = CacheDao.getInstance().getTotalEntry(adSource);
                if (e == null) {
                    e = new StatsEntry();
                    e.setAdSource(adSource);
                    e.setBidCount(1);
                    CacheDao.getInstance().insertTotalEntry(e);
                } else {
                    e.setBidCount(e.getBidCount() + 1);
                    CacheDao.getInstance().updateTotalEntry(e);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and resets first, so a read on a new day before any event
     * reports zeros instead of the previous day's counters. Counts still waiting on the executor
     * are not included.
     */
    public JSONObject getTodayStats() {
        resetIfNewDay();
        JSONObject data = new JSONObject();
        int todayReq = PrefStore.getInstance().getInt(todayReqKey, 0);
        int todayBid = PrefStore.getInstance().getInt(todayBidKey, 0);
        int todayImp = PrefStore.getInstance().getInt(todayImpKey, 0);
        int todayClk = PrefStore.getInstance().getInt(todayClkKey, 0);
        int todayDpSucc = PrefStore.getInstance().getInt(todayDpSuccKey, 0);
        int todayDpFail = PrefStore.getInstance().getInt(todayDpFailKey, 0);
        int todayReqFail = PrefStore.getInstance().getInt(todayReqFailKey, 0);

        // A failing put ends the try block, so the object keeps only the keys put before it. The
        // exception is dropped, and the object is returned either way.
        try {
            // Key codes map the counters as follows: r is requests, b bids, i impressions, c
            // clicks, ds and df the DpSucc and DpFail counts, and rf request failures.
            // getTotalStats uses the same codes.
            data.put("r", todayReq);
            data.put("b", todayBid);
            data.put("i", todayImp);
            data.put("c", todayClk);
            data.put("ds", todayDpSucc);
            data.put("df", todayDpFail);
            data.put("rf", todayReqFail);
        } catch (JSONException e) {
        }
        return data;
    }

    /**
     * Builds one object per today source row, with the source under "as" and the same b, i, c, ds
     * and df codes as getTodayStats. A null or empty list from CacheDao gives an empty array.
     */
    public JSONArray getTodayEntriesJson() {
        resetIfNewDay();
        JSONArray res = new JSONArray();
        List<StatsEntry> t_entries = CacheDao.getInstance().getTodayEntries();
        if (t_entries != null && t_entries.size() > 0) {
            for (int i = 0; i < t_entries.size(); i++) {
                JSONObject entry = new JSONObject();
                // res.put comes last in the try block, so an entry whose put throws is left out
                // and the loop goes on with the next row.
                try {
                    entry.put("as", t_entries.get(i).getAdSource());
                    entry.put("b", t_entries.get(i).getBidCount());
                    entry.put("i", t_entries.get(i).getImpressionCount());
                    entry.put("c", t_entries.get(i).getClickCount());
                    entry.put("ds", t_entries.get(i).getDpSuccCount());
                    entry.put("df", t_entries.get(i).getDpFailCount());
                    res.put(entry);
                } catch (JSONException e) {
                }
            }
        }
        return res;
    }

    /**
     * Reads the lifetime counters, which resetIfNewDay never touches, so no day check is needed
     * here. The keys match getTodayStats, so both objects can be parsed the same way.
     */
    public JSONObject getTotalStats() {
        //don't call resetIfNewDay here
        JSONObject data = new JSONObject();

        int totalReq = PrefStore.getInstance().getInt(totalReqKey, 0);
        int totalBid = PrefStore.getInstance().getInt(totalBidKey, 0);
        int totalImp = PrefStore.getInstance().getInt(totalImpKey, 0);
        int totalClk = PrefStore.getInstance().getInt(totalClkKey, 0);
        int totalDpSucc = PrefStore.getInstance().getInt(totalDpSuccKey, 0);
        int totalDpFail = PrefStore.getInstance().getInt(totalDpFailKey, 0);
        int totalReqFail = PrefStore.getInstance().getInt(totalReqFailKey, 0);

        try {
            data.put("r", totalReq);
            data.put("b", totalBid);
            data.put("i", totalImp);
            data.put("c", totalClk);
            data.put("ds", totalDpSucc);
            data.put("df", totalDpFail);
            data.put("rf", totalReqFail);
        } catch (JSONException e) {
        }

        return data;

    }

    /**
     * Same shape as getTodayEntriesJson but built from the today tid rows, with the tid under
     * "tid" instead of "as".
     */
    public JSONArray getTodayTidEntriesJson() {
        resetIfNewDay();
        JSONArray res = new JSONArray();
        List<TidStatsEntry> t_entries = CacheDao.getInstance().getTodayTidEntries();
        if (t_entries != null && t_entries.size() > 0) {
            for (int i = 0; i < t_entries.size(); i++) {
                JSONObject entry = new JSONObject();
                try {
                    entry.put("tid", t_entries.get(i).getTid());
                    entry.put("b", t_entries.get(i).getBidCount());
                    entry.put("i", t_entries.get(i).getImpressionCount());
                    entry.put("c", t_entries.get(i).getClickCount());
                    entry.put("ds", t_entries.get(i).getDpSuccCount());
                    entry.put("df", t_entries.get(i).getDpFailCount());
                    res.put(entry);
                } catch (JSONException e) {
                }
            }
        }
        return res;
    }


    /**
     * Resets first like the today readers. The reset only calls the today clear methods, so this
     * array reflects the lifetime tid rows.
     */
    public JSONArray getTotalTidEntriesJson() {
        resetIfNewDay();
        JSONArray res = new JSONArray();
        List<TidStatsEntry> t_entries = CacheDao.getInstance().getTotalTidEntries();
        if (t_entries != null && t_entries.size() > 0) {
            for (int i = 0; i < t_entries.size(); i++) {
                JSONObject entry = new JSONObject();
                try {
                    entry.put("tid", t_entries.get(i).getTid());
                    entry.put("b", t_entries.get(i).getBidCount());
                    entry.put("i", t_entries.get(i).getImpressionCount());
                    entry.put("c", t_entries.get(i).getClickCount());
                    entry.put("ds", t_entries.get(i).getDpSuccCount());
                    entry.put("df", t_entries.get(i).getDpFailCount());
                    res.put(entry);
                } catch (JSONException e) {
                }
            }
        }
        return res;
    }

    /**
     * Lifetime counterpart of getTodayEntriesJson. Each source row becomes one object with the
     * same "as", b, i, c, ds and df keys, and a null or empty list gives an empty array.
     */
    public JSONArray getTotalEntriesJson() {
        resetIfNewDay();
        JSONArray res = new JSONArray();
        List<StatsEntry> t_entries = CacheDao.getInstance().getTotalEntries();
        if (t_entries != null && t_entries.size() > 0) {
            for (int i = 0; i < t_entries.size(); i++) {
                JSONObject entry = new JSONObject();
                try {
                    entry.put("as", t_entries.get(i).getAdSource());
                    entry.put("b", t_entries.get(i).getBidCount());
                    entry.put("i", t_entries.get(i).getImpressionCount());
                    entry.put("c", t_entries.get(i).getClickCount());
                    entry.put("ds", t_entries.get(i).getDpSuccCount());
                    entry.put("df", t_entries.get(i).getDpFailCount());
                    res.put(entry);
                } catch (JSONException e) {
                }
            }
        }
        return res;
    }
}
