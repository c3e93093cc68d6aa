package app.startup;

public final class LoginStateLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * userId is stored as username and isOver18 as session. The create method copies both into every
     * new instance.
     */
    public LoginStateLambda(String userId, androidx.compose.runtime.MutableState isOver18, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.username = userId;
        this.session = isOver18;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        LoginStateLambda loginStateLambda = (LoginStateLambda) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loginStateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new LoginStateLambda(this.username, this.session, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String username = this.username;
        // The state is set to FALSE when username is null or when StringsKt.startsWith with "tv" returns
        // false. Otherwise the state is left as it was.
        if (username == null || !kotlin.text.StringsKt.startsWith(username, "tv", false)) {
            this.session.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final String username;
    public final androidx.compose.runtime.MutableState session;

}
