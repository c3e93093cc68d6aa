/*
 * Coroutine body that, unless skip is true, passes the profile's id to
 * traktRepository.setActiveProfile and then clears or reloads four other repositories held by the
 * ProfileSelectionViewModel. invoke creates a fresh copy through create and runs invokeSuspend
 * once with Unit. Nothing in the body suspends, so the calls run in order on the calling thread
 * before invoke returns.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.Profile;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean skip;
    public final ProfileSelectionViewModel controller;
    public final Profile entry;

    public RefreshSuspend(Continuation completion, Profile entry, ProfileSelectionViewModel controller, boolean skip) {
        super(2, completion);
        this.skip = skip;
        this.controller = controller;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        RefreshSuspend job = (RefreshSuspend) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }




    @Override
    public final Continuation create(Object value, Continuation completion) {
        ProfileSelectionViewModel controller = this.controller;
        return new RefreshSuspend(completion, entry, controller, skip);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // With skip set to true, the job only returns Unit.INSTANCE and leaves every repository
        // untouched.
        if (!this.skip) {
            ProfileSelectionViewModel controller = this.controller;
            // The active id is set before the clears and reloads. None of these calls is wrapped,
            // so an exception from one stops all the calls after it.
            controller.traktRepository.setActiveProfile(this.entry.getId());
            controller.watchHistoryRepository.clear();
            controller.watchlistRepository.refresh();
            controller.iptvRepository.reload();
            controller.kidsContentRepository.clear();
        }
        return Unit.INSTANCE;
    }
}
