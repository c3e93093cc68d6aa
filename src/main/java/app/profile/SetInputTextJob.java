/*
 * Coroutine body that writes text into inputState and, when minLength is positive and text is
 * non-empty, also empties firstState and secondState. invoke builds a fresh copy through create
 * and runs invokeSuspend once with Unit. Nothing in the body suspends, so the writes finish before
 * invoke returns.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class SetInputTextJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final int minLength;
    public final MutableState inputState;
    public final MutableState firstState;
    public final MutableState secondState;

    public SetInputTextJob(String text, int minLength, MutableState inputState, MutableState firstState, MutableState secondState, Continuation completion) {
        super(2, completion);
        this.text = text;
        this.minLength = minLength;
        this.inputState = inputState;
        this.firstState = firstState;
        this.secondState = secondState;
    }
    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        SetInputTextJob job = (SetInputTextJob) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableState firstState = this.firstState;
        return new SetInputTextJob(text, minLength, inputState, firstState, secondState, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        
        
        // inputState is written unconditionally, even when text is an empty string.
        inputState.setValue(this.text);
        // The length of text is compared only with zero, never with minLength. For minLength 4 and
        // text "ab" both other states become empty, while for minLength 0, or for text "", they
        // keep their values.
        if (this.minLength > 0 && this.text.length() > 0) {
            firstState.setValue("");
            secondState.setValue("");
        }
        return Unit.INSTANCE;
    }
}
