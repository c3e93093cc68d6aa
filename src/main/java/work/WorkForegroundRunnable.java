/*
 * Decides whether a worker must be moved to the foreground before it runs, and completes future
 * once that step is settled. Work not marked to run in the foreground, and any work on API level
 * 31 or higher, completes future with null at once. Otherwise a separate completer is created and
 * a task holding it is queued on the main-thread executor. A listener added to that completer then
 * runs on the same executor when it finishes.
 */
package work;

import android.content.Context;
import android.os.Build;
import callbacks.CallbackTask;
import futures.BaseFuture;
import futures.ResultFuture;
import app.threading.MainThreadExecutor;
import app.playback.Logger2;
import workcore.Worker;
import app.holder.WorkSpec;

public final class WorkForegroundRunnable implements Runnable {
    public static final int NO_FLAGS;
    public final ResultFuture future = new ResultFuture();
    public final Context context;
    public final WorkSpec workSpec;
    public final Worker worker;
    public final WorkForegroundUpdater foregroundUpdater;
    public final MainThreadExecutor taskExecutor;

    static {
        NO_FLAGS = 0;
        Logger2.tag("WorkForegroundRunnable");
    }

    public WorkForegroundRunnable(Context context, WorkSpec workSpec, Worker worker, WorkForegroundUpdater foregroundUpdater, MainThreadExecutor taskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public void run() {
        if (!workSpec.runInForeground || Build.VERSION.SDK_INT >= 31) {
            future.set(null);
        } else {
            final BaseFuture completer = new ResultFuture();
            MainThreadExecutor taskExecutor = this.taskExecutor;
            taskExecutor.executor.execute(new io.sentry.android.ndk.b_2(this, 25, completer));
            // The listener is registered on completer, not future, so whatever it does happens
            // only after the queued task completes completer.
            completer.addListener(new CallbackTask(this, false, completer, 18), taskExecutor.executor);
        }
    }
}
