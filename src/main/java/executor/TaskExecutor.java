/*
 * Declares one contract for running work: several fire-and-forget methods named by urgency or
 * ordering, submit returning a Future for a Callable's result, and two scheduling methods
 * returning ScheduledFuture, one for a single delayed run and one for repeated runs at a fixed
 * rate after an initial delay.
 */
package executor;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public interface TaskExecutor {
    public void executeUrgent(Runnable runnable);

    public void executeSerial(Runnable runnable);

    public void executeLow(Runnable runnable);

    public void executeParallel(Runnable runnable);

    public void executeDelayed(Runnable runnable);

    public void execute(Runnable runnable);

    public <T> Future<T> submit(Callable<T> callable);

    public ScheduledFuture<?> schedule(Runnable runnable, long time, TimeUnit unit);

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelayTime, long periodic, TimeUnit unit);
}
