/*
 * Holds what is needed to move work to the foreground: the foreground processor, the main-thread
 * executor and a work spec DAO taken from the database.
 */
package work;

import androidx.work.impl.WorkDatabase;
import app.util3.WorkProcessor;
import app.threading.MainThreadExecutor;
import app.playback.Logger2;
import workmodel.WorkSpecDao;

public final class WorkForegroundUpdater {
    public final WorkProcessor foregroundProcessor;
    public final MainThreadExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;

    static {
        Logger2.tag("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, WorkProcessor foregroundProcessor, MainThreadExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is fetched once at construction, and the database object itself is not kept.
        this.workSpecDao = workDatabase.t();
    }
}
