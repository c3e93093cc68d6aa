package app.livetv;

/**
 * Coroutine body that empties the health store's preferences whenever the assignment is not
 * regular.
 */
public final class PrefsClearer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final StableV2Assignment $assignment;
    public final ChannelHealthStore $healthStore;

    public PrefsClearer(StableV2Assignment stableV2Assignment, ChannelHealthStore channelHealthStore, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$assignment = stableV2Assignment;
        this.$healthStore = channelHealthStore;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PrefsClearer(this.$assignment, this.$healthStore, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Builds a fresh instance through create and runs its body at once. The caller gets the unit
        // value back, not invokeSuspend's result.
        PrefsClearer prefsClearer = (PrefsClearer) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        prefsClearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if (!this.$assignment.isRegular) {
            // clear() drops every key in this preferences file, not selected ones. apply() writes
            // asynchronously.
            this.$healthStore.prefs.edit().clear().apply();
        }
        return kotlin.Unit.INSTANCE;
    }
}
