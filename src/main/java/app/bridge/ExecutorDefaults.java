package app.bridge;

/** Pool sizes for the task executor and the main-thread executor. */
public final class ExecutorDefaults {

  public static final ExecutorDefaults INSTANCE = new ExecutorDefaults();
  public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
  public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;

  public final ExecutorConfig config = new ExecutorConfig();
}
