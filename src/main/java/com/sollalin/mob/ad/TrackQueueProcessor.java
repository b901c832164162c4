/*
 * Sends tracking URLs over HTTP in the background and reports results per batch. Requests wait in
 * four concurrent queues. A self-rescheduling loop on the shared scheduler polls at most one
 * request from each queue per pass. It sends a request whose retry time has come and that is
 * within its timeout and retry limit; otherwise it re-queues or finishes it. HTTP callbacks finish
 * a request, re-offer it to its source queue, or pass it to retryOrDrop, which applies exponential
 * backoff. Finishing removes the URL from inFlight and counts the request in the BatchState
 * registered under its batchId.
 */
package com.sollalin.mob.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import reporting.AdLogger;

import ad.net.HttpClient;

public class TrackQueueProcessor {

    // ===================== 静态内部类 =====================
    /**
     * 追踪请求实体类
     * 封装追踪请求的所有参数和状态信息
     */
    public static class TrackRequest {
        public String url;                    // 请求URL
        public String batchId;               // 批次ID，用于回调关联
        public int retryCount;               // 当前重试次数
        public int maxRetries;               // 最大重试次数限制
        public long startTime;               // 请求开始时间（毫秒）
        public long timeoutMillis;           // 超时时间限制（毫秒）
        /**
         * The chained assignment gives startTime and nextRetryTime the same creation time. A new
         * request is therefore due on its first poll, and its timeout is measured from creation.
         */
        public long nextRetryTime = startTime = System.currentTimeMillis();  // 下次重试时间（毫秒），初始为创建时间
        public boolean succeeded = false;    // 是否成功标志
        public String adId;                  // the ad the call tracks
        public int type;                     // the tracked event (3: a deep link's result)
    }

    /**
     * 批次状态管理类
     * 跟踪批量请求的完成状态和结果
     */
    public static class BatchState {
        public final int total;                      // 批次总数
        /**
         * Changed only inside the synchronized block in finishRequest, together with success and
         * failedUrls.
         */
        public int done = 0;                        // 已完成数量
        public boolean success = true;              // 整体成功状态
        /**
         * The completion callback receives this list object itself.
         */
        public final ArrayList<String> failedUrls = new ArrayList<>();  // 失败的URL列表
        /**
         * When null, a completed batch is just removed from batches without notification.
         */
        public BatchCallback callback;              // 完成回调

        /**
         * 构造函数
         * @param total 批次总数
         */
        public BatchState(int total) { this.total = total; }
    }

    /**
     * 批次完成回调接口
     */
    public interface BatchCallback {
        /**
         * 批次完成回调
         * @param batchId 批次ID
         * @param allSuccess 是否全部成功
         * @param failedUrls 失败的URL列表
         */
        void onBatchComplete(String batchId, boolean allSuccess, List<String> failedUrls);
    }

    // ===================== 成员变量和数据结构 =====================

    // 四个请求队列
    public final ConcurrentLinkedQueue<TrackRequest> pendingQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrackRequest> retryQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrackRequest> failedQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<TrackRequest> completedQueue = new ConcurrentLinkedQueue<>();
    
    // 并发控制和状态管理
    public final Set<String> inFlight = Collections.newSetFromMap(new ConcurrentHashMap<>());        // 正在处理的请求URL集合
    /**
     * Set true once by the constructor; while it stays true, each pass schedules the next one.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);                                   // 运行状态标志
    public final ScheduledExecutorService scheduler;                                                // 调度执行器
    /**
     * A request whose batchId has no entry here finishes without updating any batch.
     */
    public final ConcurrentHashMap<String, BatchState> batches = new ConcurrentHashMap<>();         // 批次状态映射

    // ===================== 核心业务方法 =====================

    /**
     * 主要的队列处理循环
     * 每秒执行一次，处理各个队列中的任务
     */
    public final void processQueues() {
        // 检查运行状态，如果已停止则退出
        if (!running.get()) return;

        // Each processQueue call polls at most one request, so each queue advances by about one
        // request per pass.
        try {
            // 依次处理四个队列
            processQueue(pendingQueue);
            processQueue(retryQueue);
            processQueue(failedQueue);
            processQueue(completedQueue);

        } catch (Exception e) {
            AdLogger.logError("TrackQueueProcessor", e);
        } finally {
            // 如果仍在运行状态，安排下一次处理
            if(running.get()) {
                // Scheduling from finally keeps the loop alive after an exception. The one-second
                // delay counts from the end of this pass, so passes drift by the time each pass
                // takes.
                scheduler.schedule(this::processQueues, 1000L, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * 处理单个队列
     * 从队列中取出请求，检查条件后决定是否处理
     * @param queue 要处理的队列
     */
    public final void processQueue(ConcurrentLinkedQueue<TrackRequest> queue) {
        try {
            // 从队列中取出一个请求
            TrackRequest request = queue.poll();
            // An empty queue is skipped for this pass.
            if(request == null) return;

            // A request is sent only if all three conditions hold. One whose retry time has not
            // come yet is re-queued. Otherwise it is finished right away with its current
            // succeeded flag.
            long now = System.currentTimeMillis();

            // 检查请求是否满足处理条件：
            // 1. 已到重试时间
            // 2. 未超时
            // 3. 未达到最大重试次数
            if(now < request.nextRetryTime) {
                // 未到重试时间，重新入队等待
                queue.offer(request);
            } else if(now - request.startTime < request.timeoutMillis &&
                    request.retryCount < request.maxRetries) {
                // 发送请求
                sendRequest(request, queue);
            } else {
                // 不满足条件，从正在处理集合中移除并通知批次状态
                inFlight.remove(request.url);
                // Example: startTime 0, timeoutMillis 10000, now 12000 gives 12000 < 10000 false,
                // so the request ends here. It carries its current succeeded flag, normally false
                // at this point, and the batch records it as failed.
                finishRequest(request);
            }
        } catch (Exception e) {
            AdLogger.logError("TrackQueueProcessor", e);
        }
    }

    /**
     * 发送HTTP请求
     * @param request 追踪请求对象
     * @param sourceQueue 来源队列，用于请求失败时重新入队
     */
    public final void sendRequest(TrackRequest request, ConcurrentLinkedQueue<TrackRequest> sourceQueue) {
        try {
            // A fresh HttpRequest is built for every attempt, and only the URL is taken from the
            // TrackRequest.
            HttpClient.HttpRequest builder = new HttpClient.HttpRequest(request.url);
            
            // 设置请求参数
            builder.retries = 0;
            // With client retries at zero, every repeat attempt comes back through retryOrDrop and
            // is counted in retryCount.
            builder.useCache = false;
            builder.onSuccess = res -> onSuccess(request, sourceQueue, res);           // 成功回调
            builder.onFailure = (errCode, msg) -> onResponse(request, sourceQueue, errCode, msg);  // 失败回调
            // The outcome arrives only through the two callbacks, so this method returns before
            // the request is finished.
            builder.send();                      // 发送请求

        } catch (Exception e) {
            // An exception while building or sending counts as a failed attempt, just like an
            // error response.
            AdLogger.logError("TrackQueueProcessor", e);
            // 重试或丢弃请求
            retryOrDrop(request, sourceQueue);
        }
    }

    /**
     * 请求成功回调
     * @param request 追踪请求对象
     * @param sourceQueue 来源队列
     * @param response 响应内容
     */
    public final void onSuccess(TrackRequest request, Queue<TrackRequest> sourceQueue, String response) {
        try {
            // 标记为成功
            request.succeeded = true;

            // 从正在处理集合中移除
            inFlight.remove(request.url);

            // 通知批次状态
            finishRequest(request);

        } catch (Exception e) {
            AdLogger.logError("TrackQueueProcessor", e);
            // 处理异常情况，尝试重试
            retryOrDrop(request, sourceQueue);
        }
    }

    /**
     * 请求失败回调
     * 根据错误码决定后续处理策略
     * @param request 追踪请求对象
     * @param sourceQueue 来源队列
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public final void onResponse(TrackRequest request, Queue<TrackRequest> sourceQueue, int errCode, String errMsg) {
        try {
            // Example: 404 finishes at once as a failure without spending retries. 302 is
            // re-offered unchanged, keeping retryCount and nextRetryTime, so a later pass resends
            // it at once. 500 or any other code goes to retryOrDrop.
            if (errCode >= 400 && errCode < 500) {
                // 客户端错误 (4xx)，不再重试
                request.succeeded = false;
                inFlight.remove(request.url);
                finishRequest(request);
            } else if (errCode == 302) {
                // HTTP重定向，重新加入来源队列
                sourceQueue.offer(request);
            } else {
                // 其他错误，尝试重试
                retryOrDrop(request, sourceQueue);
            }

        } catch (Exception e) {
            AdLogger.logError("TrackQueueProcessor", e);
            // 异常情况下也尝试重试
            retryOrDrop(request, sourceQueue);
        }
    }

    /**
     * 完成请求处理，更新批次状态
     * @param request 完成的请求
     */
    public final void finishRequest(TrackRequest request) {
        String batchId = request.batchId;
        // Requests without a batch have already left inFlight in the caller, so nothing remains to
        // do.
        if (batchId == null) return;

        BatchState state = batches.get(batchId);
        if (state == null) return;

        // Locking on the state serializes finishes from different callback threads, so done,
        // success and failedUrls change together.
        synchronized (state) {
            // 增加完成计数
            state.done++;
            
            // 如果请求未成功，更新批次失败状态
            if (!request.succeeded) {
                // One failed request marks the whole batch unsuccessful. success never returns to
                // true.
                state.success = false;
                state.failedUrls.add(request.url);
            }

            // 检查批次是否全部完成
            if (state.done >= state.total) {
                // 调用批次完成回调
                if (state.callback != null) {
                    // The callback runs while the state lock is held. Afterwards the entry is
                    // dropped, so later lookups with this batchId find nothing unless a new state
                    // is registered.
                    state.callback.onBatchComplete(request.batchId, state.success, state.failedUrls);
                }
                // 清理批次状态
                batches.remove(request.batchId);
            }
        }
    }

    /**
     * 重试或丢弃请求
     * 根据重试条件决定是重新入队还是丢弃
     * @param request 追踪请求对象
     * @param sourceQueue 来源队列
     */
    public final void retryOrDrop(TrackRequest request, Queue<TrackRequest> sourceQueue) {
        // 标记为未成功
        request.succeeded = false;
        // Timeout and retry limit are checked with the same rules processQueue uses before
        // sending.
        long now = System.currentTimeMillis();

        // 检查重试条件：
        // 1. 未超时
        // 2. 未达到最大重试次数
        if (now - request.startTime < request.timeoutMillis &&
                request.retryCount < request.maxRetries) {

            // 增加重试计数
            request.retryCount++;
            
            // 使用指数退避算法计算下次重试时间
            long delay = (long) (1000 * Math.pow(2, request.retryCount));
            // The delay doubles with each retry: retryCount 1 waits 2000 ms, 2 waits 4000 ms, 3
            // waits 8000 ms. The first retry therefore waits two seconds, not one.
            request.nextRetryTime = System.currentTimeMillis() + delay;

            // 重新加入队列等待重试
            sourceQueue.offer(request);
        } else {
            // 不满足重试条件，丢弃请求
            inFlight.remove(request.url);
            // Out of time or retries: the request ends as failed and its batch counts it.
            finishRequest(request);
        }
    }

    // ===================== 单例实现 =====================
    /**
     * 静态内部类实现单例模式
     * 确保线程安全的懒加载初始化
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed, which also starts the processing loop.
         */
        public static final TrackQueueProcessor INSTANCE = new TrackQueueProcessor(0);
    }

    /**
     * The int argument is not read. This constructor only delegates to the no-arg constructor.
     */
    public TrackQueueProcessor(int ignored) {
        this();
    }

    /**
     * 构造函数：创建调度执行器并启动队列处理循环
     */
    public TrackQueueProcessor() {
        // 创建调度执行器，线程数为 max(2, CPU核心数)
        this.scheduler = Executors.newScheduledThreadPool(
                Math.max(2, Runtime.getRuntime().availableProcessors())
        );
        
        // 自动启动队列处理器
        if (running.compareAndSet(false, true)) {
            // The first pass runs on the constructing thread. Later passes run on scheduler
            // threads.
            processQueues();  // 开始队列处理循环
        }
    }
    
}
