package app.profile;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import lg.f_2;
import q0.u0_2;
import vf.b0_2;
import wg.a0_2;

public final class SetInputTextJob extends i_2 implements f_2 {
    public final String text;
    public final int minLength;
    public final u0_2 inputState;
    public final u0_2 firstState;
    public final u0_2 secondState;

    public SetInputTextJob(String text, int minLength, u0_2 inputState, u0_2 firstState, u0_2 secondState, d_2 completion) {
        super(2, completion);
        this.text = text;
        this.minLength = minLength;
        this.inputState = inputState;
        this.firstState = firstState;
        this.secondState = secondState;
    }
    @Override
    public final Object n(Object receiver, Object completion) {
        a0_2 coroutineScope = (a0_2) receiver;
        SetInputTextJob job = (SetInputTextJob) v((d_2) completion, coroutineScope);
        b0_2 unit = b0_2.a;
        job.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 completion, Object value) {
        u0_2 firstState = this.firstState;
        return new SetInputTextJob(text, minLength, inputState, firstState, secondState, completion);
    }

    @Override
    public final Object z(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        c_2.J(result);
        
        
        
        int flag = PinScreensKt.DEFAULT_FLAG;
        // The input field is always written, and it is written before the clearing check below.
        inputState.setValue((String) this.text);
        // Both other fields are cleared only when minLength is positive and the new text is
        // non-empty. An empty text or a minLength of 0 leaves them as they were.
        if (this.minLength > 0 && this.text.length() > 0) {
            firstState.setValue("");
            secondState.setValue("");
        }
        return b0_2.a;
    }
}
