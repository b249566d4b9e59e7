// Stands in for HMS's Tasks helpers (G7.a_2 in this tree): run a Callable in the background into a Task, and await a Task.
package tasks;

import app.bridge.Task;
import app.task.OnCompleteListener;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Task callAsync(Callable<?> callable) {
        Task task = new Task();
        EXECUTOR.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    // Blocks until the task completes; a failure comes back wrapped, its exception as the cause.
    public static Object await(app.task.Task task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener((OnCompleteListener) t -> done.countDown());
        done.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
