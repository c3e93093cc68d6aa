/*
 * Runs when a work item's time limit elapses. Under the timer's lock it removes the item's pending
 * timeout. Only if that timeout was still registered does it also remove the listener and, when a
 * listener exists, queue a CommandTask on its executor. If the timeout was already gone, for
 * example after stopTimer, nothing else happens.
 */
package work;

import background.CommandHandler;
import background.CommandTask;
import j$.util.Objects;
import app.playback.Logger2;
import workmodel.WorkId;

public final class TimeoutRunnable implements Runnable {
    public final WorkTimer timers;
    public final WorkId workGenerationalId;

    public TimeoutRunnable(WorkTimer timers, WorkId workGenerationalId) {
        this.timers = timers;
        this.workGenerationalId = workGenerationalId;
    }

    @Override
    public void run() {
        // Holding the same lock as stopTimer means a timeout and a stop for one id can't both act
        // on the maps.
        synchronized (timers.lock) {
            if (timers.timeoutTasks.remove(workGenerationalId) != null) {
                final TimeLimitExceededListener listener = (TimeLimitExceededListener) timers.listeners.remove(workGenerationalId);
                if (listener != null) {
                    final WorkId workGenerationalId = this.workGenerationalId;
                    // The listener is cast to CommandHandler, so a listener of another type throws
                    // ClassCastException here.
                    final CommandHandler target = (CommandHandler) listener;
                    Logger2 logger = Logger2.get();
                    Objects.toString(workGenerationalId);
                    logger.getClass();
                    target.executor.execute(new CommandTask(target, 0));
                }
            } else {
                Logger2 logger = Logger2.get();
                workGenerationalId.toString();
                logger.getClass();
            }
        }
    }
}
