/*
 * Clears an error holder once the user is signed out: when the auth state holds a
 * SignedOutAuthState, the error state is set to null. invoke builds a new instance via create,
 * runs invokeSuspend at once with Unit and returns Unit without looking at its result, so nothing
 * here suspends.
 */
package app.startup;

import com.zenvaria.tv.data.repository.SignedOutAuthState;
import com.zenvaria.tv.data.repository.StableMarker;

public final class ClearErrorLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * authState is stored as state and isLoginRequired as error. The create method copies both into
     * each new instance.
     */
    public ClearErrorLambda(androidx.compose.runtime.MutableState authState, androidx.compose.runtime.MutableState isLoginRequired, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.state = authState;
        this.error = isLoginRequired;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        ClearErrorLambda clearErrorLambda = (ClearErrorLambda) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        clearErrorLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // The scope passed as value is dropped, and only the two states carry over to the new
        // instance.
        return new ClearErrorLambda(this.state, this.error, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Any other state value, null included, leaves the error untouched, and a value that is
        // not a StableMarker throws ClassCastException.
        if (((StableMarker) this.state.getValue()) instanceof SignedOutAuthState) {
            this.error.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState error;

}
