package ad.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The Advista SDK's background executor: ad loads wait for init on its threads, not on the caller's. */
public class TaskExecutor {

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "advista-task");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
