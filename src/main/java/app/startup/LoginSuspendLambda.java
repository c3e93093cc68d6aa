package app.startup;

import com.zenvaria.tv.data.repository.SignedOutAuthState;
import com.zenvaria.tv.data.repository.StableMarker;

public final class LoginSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * userId is stored as username, token as session, and isLoginRequired as the state that is
     * checked.
     */
    public LoginSuspendLambda(String userId, androidx.navigation.NavHostController token, androidx.compose.runtime.MutableState isLoginRequired, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.username = userId;
        this.session = token;
        this.state = isLoginRequired;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p0;
        LoginSuspendLambda loginSuspendLambda = (LoginSuspendLambda) create(scope, (kotlin.coroutines.Continuation) p1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loginSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new LoginSuspendLambda(this.username, this.session, this.state, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // session.m is called only when three conditions all hold: state is a DefaultState,
        // username is non-null, and username is not already "login". The call passes "login" and a
        // MutableEvent built with mode 1.
        if (((StableMarker) this.state.getValue()) instanceof SignedOutAuthState && this.username != null && !this.username.equals("login")) {
            MutableEvent mutableEvent = new MutableEvent(this.session, 1);
            this.session.m("login", mutableEvent);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final String username;
    public final androidx.navigation.NavHostController session;
    public final androidx.compose.runtime.MutableState state;

}
