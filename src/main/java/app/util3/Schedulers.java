package app.util3;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class Schedulers {

    public static final int NO_LIMIT;

    static {
        NO_LIMIT = 0;
        androidx.work.Logger.tagWithPrefix("Schedulers");
    }

    /**
     * Every spec in one batch gets the same timestamp; an empty list writes nothing.
     */
    public static void setLastScheduleTimes(
            @NonNull androidx.work.impl.model.WorkSpecDao workSpecDao,
            @NonNull androidx.work.Clock logger2,
            @NonNull ArrayList<androidx.work.impl.model.WorkSpec> workSpecs) {

        if (workSpecs.size() > 0) {
            long now = System.currentTimeMillis();
            for (androidx.work.impl.model.WorkSpec workSpec : workSpecs) {
                workSpecDao.markWorkSpecScheduled(workSpec.id, now);
            }
        }
    }

    public static void scheduleEligibleWork(@NonNull androidx.work.Configuration configuration,
                                            @NonNull WorkDatabase workDatabase,
                                            List<Scheduler> schedulers) {
        // With no schedulers, nothing is read or timestamped.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        androidx.work.impl.model.WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        ArrayList<androidx.work.impl.model.WorkSpec> eligibleWorkSpecs;
        ArrayList<androidx.work.impl.model.WorkSpec> scheduledWorkSpecs;

        // workDatabase.endTransaction() sits in finally so it runs even if a query throws.
        workDatabase.beginTransaction();
        try {
            ArrayList<androidx.work.impl.model.WorkSpec> enqueuedWorkSpecs = null;

            // Only API 24 and up fetch this extra list; it is timestamped and then appended to
            // scheduledWorkSpecs.
            if (Build.VERSION.SDK_INT >= 24) {
                enqueuedWorkSpecs = workSpecDao.getEligibleWorkForSchedulingWithContentUris();
                setLastScheduleTimes(workSpecDao, configuration.getClock(), enqueuedWorkSpecs);
            }

            scheduledWorkSpecs = workSpecDao.getEligibleWorkForScheduling(configuration.getMaxSchedulerLimit());
            setLastScheduleTimes(workSpecDao, configuration.getClock(), scheduledWorkSpecs);

            if (enqueuedWorkSpecs != null) {
                scheduledWorkSpecs.addAll(enqueuedWorkSpecs);
            }

            eligibleWorkSpecs = workSpecDao.c();
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        // Delegate to the underlying schedulers.
        if (scheduledWorkSpecs.size() > 0) {
            // One array is shared by every scheduler that reports isAvailable(), so each gets the
            // same specs.
            androidx.work.impl.model.WorkSpec[] allWorkSpecArray =
                    scheduledWorkSpecs.toArray(new androidx.work.impl.model.WorkSpec[scheduledWorkSpecs.size()]);

            for (Scheduler scheduler : schedulers) {
                if (scheduler.isAvailable()) {
                    scheduler.schedule(allWorkSpecArray);
                }
            }
        }

        // Delegate to the underlying schedulers.
        if (eligibleWorkSpecs.size() > 0) {
            androidx.work.impl.model.WorkSpec[] eligibleWorkSpecsArray =
                    eligibleWorkSpecs.toArray(new androidx.work.impl.model.WorkSpec[eligibleWorkSpecs.size()]);

            for (Scheduler scheduler : schedulers) {
                if (!scheduler.isAvailable()) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }
    }

}
