/*
 * Implements ExecutionListener by posting a new DispatchTask onto its executor for each callback.
 * The task is built from the scheduler list, the received generational id, the configuration, the
 * database and the value 2. The calling thread only enqueues the task; it runs wherever the
 * executor places it.
 */
package app.util3;

import androidx.work.impl.WorkDatabase;

import com.zenvaria.tv.data.repository.DispatchTask;

import java.util.List;
import java.util.concurrent.Executor;

public final class RescheduleListener implements ExecutionListener {

    public final Executor executor;
    public final List<Scheduler> schedulers;
    public final h8.b_2 configuration;
    public final WorkDatabase workDatabase;

    public RescheduleListener(Executor executor,
                              List<Scheduler> schedulers,
                              h8.b_2 configuration,
                              WorkDatabase workDatabase) {
        this.executor = executor;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(androidx.work.impl.model.WorkGenerationalId generationalId, boolean needsReschedule) {
        executor.execute(
                new DispatchTask(schedulers, generationalId, configuration, workDatabase, 2));
    }
}
