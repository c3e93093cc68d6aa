/*
 * Tracks work runs for one process. startWork loads a work spec through CallableTask kind 0 and
 * checks its generation. It then builds an i8.s_2 through a q2_2 builder, submits it, records it
 * in enqueuedWorks and records its StartStopToken in workRuns. startForegroundWork moves a run
 * into foregroundWorks, holding a wake lock and starting SystemForegroundService.
 * removeFromRunning takes a run out of the maps, and once no foreground run remains it stops that
 * service and releases the lock. All of this shared state is guarded by lock.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundService;

import app.media.z0_2;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import o.q2_2;

public final class WorkProcessor {

    static {
        h8.s_2.b("Processor");
    }

    public final Context context;
    public final h8.b_2 configuration;
    public final t8.a_2 workTaskExecutor;
    public final WorkDatabase workDatabase;

    /**
     * Every id present in either map also has a token set in workRuns. startWork adds both
     * together, and removeFromRunning drops both.
     */
    public final HashMap<String, i8.s_2> enqueuedWorks;
    public final HashMap<String, i8.s_2> foregroundWorks;

    /**
     * One wake lock is shared by all foreground runs. The field is null whenever no lock is held.
     */
    public PowerManager.WakeLock wakeLock;
    public final Object lock;
    public final HashMap<String, Set<StartStopToken>> workRuns;
    public final HashSet<String> cancelledIds;
    public final ArrayList<ExecutionListener> listeners;

    public WorkProcessor(Context context,
                         h8.b_2 configuration,
                         t8.a_2 workTaskExecutor,
                         WorkDatabase workDatabase) {
        this.context = context;
        this.configuration = configuration;
        this.workTaskExecutor = workTaskExecutor;
        this.workDatabase = workDatabase;
        this.enqueuedWorks = new HashMap<>();
        this.foregroundWorks = new HashMap<>();
        this.cancelledIds = new HashSet<>();
        this.listeners = new ArrayList<>();
        this.wakeLock = null;
        this.lock = new Object();
        this.workRuns = new HashMap<>();
    }

    public static boolean stopWorker(@Nullable i8.s_2 worker, int reason) {
        if (worker != null) {
            // reason is stored in F before h() and the cancel(true) on E run.
            worker.F = reason;
            worker.h();
            worker.E.cancel(true);
            // e(reason) on s is reached only when s is non-null and E.p is an s8.a_2. A non-null
            // argument always returns true.
            if (worker.s != null && (worker.E.p instanceof s8.a_2)) {
                worker.s.e(reason);
            } else {
                Objects.toString(worker.r);
                h8.s_2.a().getClass();
            }
            h8.s_2.a().getClass();
            return true;
        }
        h8.s_2.a().getClass();
        return false;
    }

    public final void addExecutionListener(ExecutionListener executionListener) {
        synchronized (this.lock) {
            this.listeners.add(executionListener);
        }
    }

    /**
     * The maps are touched before lock is taken here, so callers should already hold lock, as
     * stopWorkIfRunning does. The nested synchronized block re-enters the same monitor without
     * blocking.
     */
    @Nullable
    public final i8.s_2 removeFromRunning(String id) {
        boolean runningInForeground;
        // The foreground map is checked first, and enqueuedWorks is tried only when it has no
        // entry. workRuns loses the id either way.
        i8.s_2 removed = this.foregroundWorks.remove(id);
        boolean needByPass;
        if (removed != null) {
            needByPass = true;
        } else {
            needByPass = false;
        }
        if (!needByPass) {
            removed = this.enqueuedWorks.remove(id);
        }
        this.workRuns.remove(id);
        if (needByPass) {
            synchronized (this.lock) {
                if (!this.foregroundWorks.isEmpty()) {
                    runningInForeground = true;
                } else {
                    runningInForeground = false;
                }
                // Only the last foreground run leaving triggers ACTION_STOP_FOREGROUND and the
                // wake-lock release. A Throwable from startService is caught, so the wake lock is
                // still released.
                if (!runningInForeground) {
                    Context context = this.context;
                    int dispatcherState = p8.a_2.y;
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_STOP_FOREGROUND");
                    try {
                        this.context.startService(intent);
                    } catch (Throwable th) {
                        h8.s_2.a().getClass();
                    }
                    PowerManager.WakeLock wakeLock = this.wakeLock;
                    if (wakeLock != null) {
                        wakeLock.release();
                        // Setting the field to null lets the next startForegroundWork create and
                        // acquire a new lock.
                        this.wakeLock = null;
                    }
                }
            }
        }
        return removed;
    }

    @Nullable
    public final q8.o_2 getWorkSpec(String workSpecId) {
        synchronized (this.lock) {
            i8.s_2 worker = getWorker(workSpecId);
            if (worker == null) {
                return null;
            } else {
                return worker.r;
            }
        }
    }

    @Nullable
    public final i8.s_2 getWorker(String workSpecId) {
        // Not synchronized itself; getWorkSpec and isEnqueued call it under lock. Foreground
        // entries win over enqueued ones.
        i8.s_2 worker = this.foregroundWorks.get(workSpecId);
        if (worker == null) {
            return this.enqueuedWorks.get(workSpecId);
        }
        return worker;
    }

    public final boolean hasCancelledWork(@NonNull String workSpecId) {
        boolean contains;
        synchronized (this.lock) {
            contains = this.cancelledIds.contains(workSpecId);
        }
        return contains;
    }

    public final boolean isEnqueued(@NonNull String workSpecId) {
        boolean enqueued;
        synchronized (this.lock) {
            // True for an id in either map, so a run in foregroundWorks also counts.
            if (getWorker(workSpecId) != null) {
                enqueued = true;
            } else {
                enqueued = false;
            }
        }
        return enqueued;
    }

    public final void removeExecutionListener(@NonNull ExecutionListener executionListener) {
        synchronized (this.lock) {
            this.listeners.remove(executionListener);
        }
    }

    public final void startForegroundWork(String workSpecId, h8.j foregroundInfo) {
        synchronized (this.lock) {
            h8.s_2.a().getClass();
            // Only an id still in enqueuedWorks is moved. An unknown or already-foreground id
            // leaves everything unchanged.
            i8.s_2 remove = this.enqueuedWorks.remove(workSpecId);
            if (remove != null) {
                // The wake lock is created and acquired for the first foreground run and kept
                // while any foreground run remains.
                if (this.wakeLock == null) {
                    PowerManager.WakeLock newWakeLock = r8.n_2.a(this.context, "ProcessorForegroundLck");
                    this.wakeLock = newWakeLock;
                    newWakeLock.acquire();
                }
                this.foregroundWorks.put(workSpecId, remove);
                Intent intent = p8.a_2.b(this.context,
                        q1.d_2.q(remove.r),
                        foregroundInfo);
                Context context = this.context;
                if (Build.VERSION.SDK_INT >= 26) {
                    z2.f_2.b(context, intent);
                } else {
                    context.startService(intent);
                }
            }
        }
    }

    public final boolean startWork(StartStopToken startStopToken, h8.s_2 logger2) {
        i8.s_2 grid;
        q8.j generationalId = startStopToken.generationalId;
        String id = generationalId.a;
        ArrayList arrayList = new ArrayList();
        // The list is filled by CallableTask inside workDatabase.n and later handed to the builder
        // as g.
        q8.o_2 workSpec = (q8.o_2) this.workDatabase.n(new CallableTask(this, arrayList, id, 0));
        if (workSpec == null) {
            h8.s_2 logger = h8.s_2.a();
            generationalId.toString();
            logger.getClass();
            // A missing spec posts an a3.m_2 task for this id onto workTaskExecutor.d and reports
            // false. The generation mismatches below post the same task.
            this.workTaskExecutor.d.execute(new a3.m_2(this, 17, generationalId));
            return false;
        }
        synchronized (this.lock) {
            if (isEnqueued(id)) {
                Set<StartStopToken> set = this.workRuns.get(id);
                // Tokens join a set only when their generation matches its first token, so the
                // first token stands for all of them. Example: a run at generation 3 accepts
                // another generation-3 token into its set and reports false without starting a
                // second run.
                if (((StartStopToken) set.iterator().next()).generationalId.b ==
                        generationalId.b) {
                    set.add(startStopToken);
                    h8.s_2 logger = h8.s_2.a();
                    generationalId.toString();
                    logger.getClass();
                } else {
                    this.workTaskExecutor.d.execute(new a3.m_2(this, 17, generationalId));
                }
                return false;
            } else if (workSpec.t != generationalId.b) {
                this.workTaskExecutor.d.execute(new a3.m_2(this, 17, generationalId));
                return false;
            } else {
                q2_2 memoryTier = new q2_2();
                new h8.s_2();
                memoryTier.a = this.context.getApplicationContext();
                memoryTier.c = this.workTaskExecutor;
                memoryTier.b = this;
                memoryTier.d = this.configuration;
                memoryTier.e = this.workDatabase;
                memoryTier.f = workSpec;
                memoryTier.g = arrayList;
                grid = new i8.s_2(memoryTier);
                s8.h future = grid.D;
                // The listener on D is attached before the run is registered or submitted, so it
                // is in place when the run begins.
                future.a(new z0_2(this, future, grid, 8),
                        this.workTaskExecutor.d);
                this.enqueuedWorks.put(id, grid);
                HashSet<StartStopToken> linkedHashSet = new HashSet<>();
                linkedHashSet.add(startStopToken);
                this.workRuns.put(id, linkedHashSet);
            }
        }
        // Submitted after leaving the synchronized block, so lock is not held while the run is
        // handed to workTaskExecutor.a.
        this.workTaskExecutor.a.execute(grid);
        h8.s_2 logger = h8.s_2.a();
        generationalId.toString();
        logger.getClass();
        return true;
    }

    public final void stopWorkIfRunning(@NonNull StartStopToken startStopToken, int reason) {
        i8.s_2 worker;
        String workSpecId = startStopToken.generationalId.a;
        synchronized (this.lock) {
            // A run in foregroundWorks is never stopped here; the method simply returns.
            if (this.foregroundWorks.get(workSpecId) != null) {
                h8.s_2.a().getClass();
                return;
            }
            Set<StartStopToken> set = this.workRuns.get(workSpecId);
            // Membership uses token identity, so only the StartStopToken object that was given to
            // startWork stops the run. Stopping one of two tokens for an id removes the whole run,
            // including the other token.
            if (set == null || !set.contains(startStopToken)) {
                return;
            }
            worker = removeFromRunning(workSpecId);
        }
        // Called outside lock, after the run has already been removed from the maps.
        stopWorker(worker, reason);
    }
}
