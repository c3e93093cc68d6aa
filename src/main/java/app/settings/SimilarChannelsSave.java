package app.settings;

import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.lambda.Function2;
import app.preferences.MutablePreferences;

public final class SimilarChannelsSave extends SuspendLambda implements Function2 {
    public Object value;
    public final SettingsViewModel store;
    public final boolean enabled;

    public SimilarChannelsSave(Continuation continuation, SettingsViewModel store, boolean enabled) {
        super(2, continuation);
        this.store = store;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((SimilarChannelsSave) create((Continuation) completion, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object preferences) {
        SimilarChannelsSave similarChannelsSave = new SimilarChannelsSave(continuation, store, enabled);
        similarChannelsSave.value = preferences;
        return similarChannelsSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        // The literal is the key name passed to booleanKey, so renaming it changes which entry is
        // written. The body has no suspension point.
        io.sentry.f4.G(this.enabled, mutablePreferences, this.store.profileManager.booleanKey("unify_similar_live_tv_channels"));
        return Unit.INSTANCE;
    }
}
