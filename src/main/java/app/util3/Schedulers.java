/*
 * Hands stored work to a list of Scheduler backends. scheduleEligibleWork reads two groups of work
 * specs from WorkDatabase and stamps schedule times through setLastScheduleTimes. It then sends
 * one group to every available scheduler and the other group to every unavailable one. All
 * database reads and writes happen between workDatabase.c() and the k() in finally, and scheduling
 * starts only after k().
 */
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
        h8.s_2.b("Schedulers");
    }

    public static void setLastScheduleTimes(
            @NonNull q8.p_2 workSpecDao,
            @NonNull h8.s_2 logger2,
            @NonNull ArrayList<q8.o_2> workSpecs) {

        // Each call takes a single currentTimeMillis value for all of its specs, so separate calls
        // can stamp different times.
        if (workSpecs.size() > 0) {
            long now = System.currentTimeMillis();
            for (q8.o_2 workSpec : workSpecs) {
                workSpecDao.l(now, workSpec.a);
            }
        }
    }

    public static void scheduleEligibleWork(@NonNull h8.b_2 configuration,
                                            @NonNull WorkDatabase workDatabase,
                                            List<Scheduler> schedulers) {
        // With no schedulers, nothing is read or stamped.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        q8.p_2 workSpecDao = workDatabase.t();
        ArrayList<q8.o_2> eligibleWorkSpecs;
        ArrayList<q8.o_2> scheduledWorkSpecs;

        workDatabase.c();
        try {
            ArrayList<q8.o_2> enqueuedWorkSpecs = null;

            // Below API 24 the e() list is skipped, so only the d(configuration.i) list is stamped
            // and scheduled.
            if (Build.VERSION.SDK_INT >= 24) {
                enqueuedWorkSpecs = workSpecDao.e();
                setLastScheduleTimes(workSpecDao, configuration.c, enqueuedWorkSpecs);
            }

            scheduledWorkSpecs = workSpecDao.d(configuration.i);
            setLastScheduleTimes(workSpecDao, configuration.c, scheduledWorkSpecs);

            if (enqueuedWorkSpecs != null) {
                // After this merge, the available schedulers receive the specs from both queries
                // in one array.
                scheduledWorkSpecs.addAll(enqueuedWorkSpecs);
            }

            eligibleWorkSpecs = workSpecDao.c();
            workDatabase.o();
        } finally {
            // k() runs even when a read throws; the exception then leaves the method before any
            // scheduler is called.
            workDatabase.k();
        }

        // Delegate to the underlying schedulers.
        if (scheduledWorkSpecs.size() > 0) {
            q8.o_2[] allWorkSpecArray =
                    scheduledWorkSpecs.toArray(new q8.o_2[scheduledWorkSpecs.size()]);

            // Every available scheduler receives the same array instance.
            for (Scheduler scheduler : schedulers) {
                if (scheduler.isAvailable()) {
                    scheduler.schedule(allWorkSpecArray);
                }
            }
        }

        // Delegate to the underlying schedulers.
        if (eligibleWorkSpecs.size() > 0) {
            q8.o_2[] eligibleWorkSpecsArray =
                    eligibleWorkSpecs.toArray(new q8.o_2[eligibleWorkSpecs.size()]);

            for (Scheduler scheduler : schedulers) {
                if (!scheduler.isAvailable()) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }
    }

}
