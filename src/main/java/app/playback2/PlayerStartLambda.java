package app.playback2;

/**
 * Coroutine body that calls onStart once and finishes without suspending.
 */
public final class PlayerStartLambda extends cg.SuspendLambda implements lg.Function2 {
    public final lg.Function0 onStart;

    public PlayerStartLambda(lg.Function0 action, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.onStart = action;
    }

    @Override
    public final app.coroutine.context.Continuation v(app.coroutine.context.Continuation continuation, Object obj) {
        return new PlayerStartLambda(this.onStart, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        wg.CoroutineScope coroutineScope = (wg.CoroutineScope) obj;
        // A fresh instance is made for each call, so this one stays reusable as a template.
        PlayerStartLambda lambda = (PlayerStartLambda) v((app.coroutine.context.Continuation) obj2, coroutineScope);
        vf.Unit unit = vf.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bg.CoroutineSingletons coroutineSingletons = bg.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.onStart.invoke();
        return vf.Unit.INSTANCE;
    }
}
