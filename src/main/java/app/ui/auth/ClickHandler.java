package app.ui.auth;

import java.util.Set;

import app.envelope.ConnectionEpisodes;
import app.envelope.PanelType;

/**
 * Each call makes a fresh instance and runs it to set the pending screen to NO_CONNECTION.
 */
public final class ClickHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        ClickHandler handler = (ClickHandler) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // obj is ignored; only the continuation is kept.
        return new ClickHandler(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Set knownNetworks = ConnectionEpisodes.knownNetworks;
        PanelType panelType = PanelType.NO_CONNECTION;
        ConnectionEpisodes.updatePendingScreen(panelType);
        return kotlin.Unit.INSTANCE;
    }

    public ClickHandler(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
