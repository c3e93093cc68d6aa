/*
 * Contract for backends that take work specs, cancel by id and report availability.
 */
package app.util3;

public interface Scheduler {

    void schedule(androidx.work.impl.model.WorkSpec... workSpecs);

    void cancel(String workSpecId);

    boolean isAvailable();
}
