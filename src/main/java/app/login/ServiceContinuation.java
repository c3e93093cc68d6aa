package app.login;

import app.ui.auth.ModeCollector;

public final class ServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int animationSpecContext;
    public Object result;
    public final ModeCollector service;

    /**
     * Saves the state of one resumed call into ModeCollector.emit.
     */
    public ServiceContinuation(ModeCollector modeCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = modeCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.animationSpecContext |= Integer.MIN_VALUE;
        // On resume the first argument is always null; only this continuation is passed through.
        return service.emit(null, this);
    }
}
