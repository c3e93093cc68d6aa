/*
 * Coroutine body that answers whether memory is low and returns a Boolean. invoke builds a fresh
 * instance through v, which copies the context and settings and stores the scope, then calls
 * invokeSuspend on it; create returns such an instance without running it. The answer is true when
 * the system memory info reports low memory, when the settings report it, or when the process PSS
 * exceeds the budget of the settings' profile.
 */
package app.livetv;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LowMemoryCheck extends cg.i_2 implements Function2 {
    /**
     * Set only by v from its scope argument; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final Context context;
    public final LiveTvMemoryBudget performanceSettings;

    public LowMemoryCheck(Context context, LiveTvMemoryBudget iPTVPerformanceSettings, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.performanceSettings = iPTVPerformanceSettings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LowMemoryCheck) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        LowMemoryCheck lowMemoryCheck = new LowMemoryCheck(this.context, this.performanceSettings, continuation);
        lowMemoryCheck.scope = obj;
        return lowMemoryCheck;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object systemService = this.context.getSystemService("activity");
        // When the service is missing or of another type, activityManager is null and memoryInfo
        // keeps its default lowMemory of false, so only the other two checks decide.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            try {
                activityManager.getMemoryInfo(memoryInfo);
            } catch (Throwable th) {
                androidx.leanback.transition.c_2.l(th);
            }
        }
        long pss = Debug.getPss();
        boolean systemLowMemory = memoryInfo.lowMemory;
        boolean memoryLow = this.performanceSettings.isMemoryLow();
        // Starts as true, so either flag alone gives true without reading the profile.
        boolean isLow = true;
        if (!systemLowMemory && !memoryLow) {
            // PSS budget in MB per performance profile; getPss() reports KB
            int budgetMb;
            int ordinal = this.performanceSettings.profile.ordinal();
            if (ordinal == 0) {
                budgetMb = 160;
            } else if (ordinal == 1) {
                budgetMb = 288;
            } else if (ordinal == 2) {
                budgetMb = 512;
            } else {
                // Any profile ordinal other than 0, 1 or 2 ends here with an exception.
                throw new androidx.datastore.preferences.protobuf.j1_2();
            }
            // Multiplying by 1024L keeps the product a long. Example: profile ordinal 1 gives 288,
            // a limit of 294912, so a PSS of 300000 gives true and 200000 gives false.
            isLow = pss > budgetMb * 1024L;
        }
        return Boolean.valueOf(isLow);
    }
}
