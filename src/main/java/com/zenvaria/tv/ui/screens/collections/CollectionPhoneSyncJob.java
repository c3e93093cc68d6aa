/*
 * One-shot coroutine body that forces a boolean Compose state to false whenever the device type is
 * anything other than DeviceType.PHONE_PORTRAIT. invoke copies the job with the new continuation
 * via create and runs it once; it never suspends.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class CollectionPhoneSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceType $deviceType;
    public final MutableState $this_currentRecomposeScopeImpl;

    public CollectionPhoneSyncJob(DeviceType deviceType, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$deviceType = deviceType;
        this.$this_currentRecomposeScopeImpl = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectionPhoneSyncJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectionPhoneSyncJob(this.$deviceType, this.$this_currentRecomposeScopeImpl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // On PHONE_PORTRAIT the state keeps whatever value it had. Every other device type resets
        // it, so a true value cannot outlast a switch away from portrait phone.
        if (this.$deviceType != DeviceType.PHONE_PORTRAIT) {
            MediaItem mediaItem = CollectionsScreenKt2.EmptyMediaItem;
            this.$this_currentRecomposeScopeImpl.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
