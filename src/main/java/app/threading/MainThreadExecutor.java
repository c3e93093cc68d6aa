/*
 * Wraps an ExecutorService in one WorkExecutor, which execute and the Deadlines instance share.
 * Also keeps a Handler on the main looper and a MainDispatchHelper given this object.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.MainDispatchHelper;

import java.util.concurrent.ExecutorService;

import work.WorkExecutor;

import app.deadlines.Deadlines;

public final class MainThreadExecutor {
    public final WorkExecutor directExecutor;
    public final Deadlines pdfRenderer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so directExecutor and pdfRenderer are
     * still null while MainDispatchHelper is being constructed.
     */
    public final MainDispatchHelper mainThreadHandler = new MainDispatchHelper(1, this);

    public MainThreadExecutor(ExecutorService executor) {
        WorkExecutor directExecutor = new WorkExecutor(executor);
        this.directExecutor = directExecutor;
        this.pdfRenderer = new Deadlines(directExecutor);
    }

    /**
     * Hands the runnable to the WorkExecutor, not to mainHandler.
     */
    public final void execute(Runnable runnable) {
        this.directExecutor.execute(runnable);
    }

}
