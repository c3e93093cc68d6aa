/*
 * Callback taking a work generational id and a needsReschedule flag.
 */
package app.util3;

public interface ExecutionListener {

    void onExecuted(androidx.work.impl.model.WorkGenerationalId generationalId, boolean needsReschedule);

}
