/*
 * Runs a wrapped task after lowering the priority of the thread that runs it.
 */
package face.verify2;

public final class PriorityRunnable implements Runnable {
   public final Runnable delegate;

   public PriorityRunnable(Runnable delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void run() {
      // 10 is the background thread priority
      android.os.Process.setThreadPriority(10);
      // The lowered priority stays on the thread after delegate returns.
      this.delegate.run();
   }
}
