/*
 * One-shot coroutine body that forces a boolean Compose state to false whenever the device type is
 * anything other than DeviceType.PHONE_PORTRAIT. invoke copies the job with the new continuation
 * via v and runs it once; it never suspends.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import lg.Function2;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

public final class CollectionPhoneSyncJob extends SuspendLambda implements Function2 {
    public final DeviceType $deviceType;
    public final MutableState $this_currentRecomposeScopeImpl;

    public CollectionPhoneSyncJob(DeviceType deviceType, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$deviceType = deviceType;
        this.$this_currentRecomposeScopeImpl = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionPhoneSyncJob) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new CollectionPhoneSyncJob(this.$deviceType, this.$this_currentRecomposeScopeImpl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // On PHONE_PORTRAIT the state keeps whatever value it had. Every other device type resets
        // it, so a true value cannot outlast a switch away from portrait phone.
        if (this.$deviceType != DeviceType.PHONE_PORTRAIT) {
            MediaItem mediaItem = CollectionsScreenKt2.EmptyMediaItem;
            this.$this_currentRecomposeScopeImpl.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
