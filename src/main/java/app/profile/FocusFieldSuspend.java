/*
 * Coroutine body that, when shouldFocus is true and fieldState holds an EditText, focuses that
 * field, moves the cursor to the end of its text and posts a ShowKeyboardRunnable to it. invoke
 * builds a fresh copy through create and runs invokeSuspend on it once with Unit. The body has no
 * suspension point, so the work is done before invoke returns.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import android.content.Context;
import android.widget.EditText;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class FocusFieldSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldFocus;
    public final MutableState fieldState;
    public final Context context;

    public FocusFieldSuspend(boolean shouldFocus, MutableState fieldState, Context context, Continuation completion) {
        super(2, completion);
        this.shouldFocus = shouldFocus;
        this.fieldState = fieldState;
        this.context = context;
    }
    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        FocusFieldSuspend job = (FocusFieldSuspend) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableState fieldState = this.fieldState;
        Context context = this.context;

        // Each copy keeps shouldFocus, fieldState and context, but not the value argument passed
        // to create.
        return new FocusFieldSuspend(shouldFocus, fieldState, context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);



        // fieldState is read when the body runs, not at construction, so an EditText stored after
        // the job was created is still found. A null value skips every step.
        EditText value = (EditText) fieldState.getValue();
        Unit unit = Unit.INSTANCE;
        if (value != null && shouldFocus) {

                value.requestFocus();


                // For the text "1234" the cursor goes to position 4, after the last character, and
                // null text gives position 0.
                value.setSelection(value.getText() != null ? value.getText().length() : 0);
                // Posting runs the keyboard request later from the view's message queue rather
                // than within this call.
                value.post(new ShowKeyboardRunnable(context, value));
        
        }
        return unit;
    }
}
