package app.core;

/**
 * Suspend lambda that calls {@code clear()} on the preferences it receives.
 */
public final class SessionCloser extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object session;

    public SessionCloser(final int arity, final kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        final androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        // create builds a fresh SessionCloser holding the preferences; invoke then runs it at once.
        final SessionCloser closer = (SessionCloser) create(preferences, (kotlin.coroutines.Continuation) completion);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        closer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object session, final kotlin.coroutines.Continuation continuation) {
        final SessionCloser closer = new SessionCloser(2, continuation);
        closer.session = session;
        return closer;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure receives the incoming result before clear() is called on the stored preferences; the
        // method always returns kotlin.Unit.INSTANCE.
        kotlin.ResultKt.throwOnFailure(o);
        ((androidx.datastore.preferences.core.MutablePreferences) this.session).clear();
        return kotlin.Unit.INSTANCE;
    }
}
