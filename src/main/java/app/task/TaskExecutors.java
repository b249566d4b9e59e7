/*
 * Builds one shared thread pool whose pool sizes and config come from ExecutorDefaults.
 */
package app.task;

import app.bridge.ExecutorConfig;
import app.bridge.ExecutorDefaults;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

  public static final TaskExecutors INSTANCE = new TaskExecutors();

  public final ThreadPoolExecutor executor;
  public final ExecutorConfig executorConfig;

  public TaskExecutors() {
    ExecutorDefaults defaults = ExecutorDefaults.INSTANCE;
    TimeUnit unit = TimeUnit.SECONDS;
    // The queue is an unbounded LinkedBlockingQueue, so it never fills. ThreadPoolExecutor adds
    // threads beyond the core size only when the queue is full, so the pool stays at
    // CORE_POOL_SIZE threads.
    BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    this.executor = new ThreadPoolExecutor(
      ExecutorDefaults.CORE_POOL_SIZE,
      ExecutorDefaults.MAX_POOL_SIZE,
      1L,
      unit,
      queue);
    // Core threads also exit after one idle second, so an unused pool keeps no threads.
    this.executor.allowCoreThreadTimeOut(true);
    this.executorConfig = ExecutorDefaults.INSTANCE.config;
  }
}
