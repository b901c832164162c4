package com.lanmelor.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 远程诊断上报：开启时按采样率收下埋点，满 batchSize 条立即发送，否则由 StartupInit 的周期任务发送；
 * 请求体见 LogPayloadBuilder，POST 到配置的端点。关闭或未配置端点时丢弃。
 */
public abstract class DiagReporter {
    public static volatile boolean enabled;
    public static volatile int sampleRate = 100;
    public static volatile String endpoint;
    public static volatile int batchSize = 10;
    public static volatile int flushSec = 30;
    public static volatile Context context;
    public static final List<LogEntry> pending = new ArrayList<>();
    private static final Random random = new Random();

    public static void configure(Context ctx, boolean remote, int rate, String url, int batch, int flush) {
        context = ctx.getApplicationContext();
        enabled = remote;
        sampleRate = rate;
        endpoint = url;
        if (batch > 0) batchSize = batch;
        if (flush > 0) flushSec = flush;
    }

    public static void add(LogEntry entry) {
        if (!enabled || endpoint == null || endpoint.isEmpty()) return;
        if (sampleRate < 100 && random.nextInt(100) >= sampleRate) return;
        boolean full;
        synchronized (pending) {
            pending.add(entry);
            full = pending.size() >= batchSize;
        }
        if (full) NetworkExecutor.executor.execute(new DelayedInitTask());
    }

    /** 发送已收下的条目；发送失败的条目在不填满队列的范围内放回队首，下次再发。 */
    public static void report() {
        String url = endpoint;
        if (!enabled || url == null || url.isEmpty()) return;
        final List<LogEntry> batch;
        synchronized (pending) {
            if (pending.isEmpty()) return;
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        com.lanmelor.AdxController controller = PreRequestChecker.getController();
        boolean withOaid = controller == null || controller.isCanUseOaid();
        String body = LogPayloadBuilder.buildLogs(batch, context, withOaid);
        new HttpRequestTask(url, 5000, body, new HttpListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                synchronized (pending) {
                    int room = batchSize - 1 - pending.size();
                    if (room > 0) pending.addAll(0, batch.subList(Math.max(0, batch.size() - room), batch.size()));
                }
            }
        }).run();
    }

    public static void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
