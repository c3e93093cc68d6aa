package app.profile;

import app.coroutine.context.d_2;
import android.content.Context;
import android.widget.EditText;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import lg.f_2;
import q0.u0_2;
import vf.b0_2;
import wg.a0_2;

public final class FocusFieldSuspend extends i_2 implements f_2 {
    public final boolean shouldFocus;
    public final u0_2 fieldState;
    public final Context context;

    public FocusFieldSuspend(boolean shouldFocus, u0_2 fieldState, Context context, d_2 completion) {
        super(2, completion);
        this.shouldFocus = shouldFocus;
        this.fieldState = fieldState;
        this.context = context;
    }
    @Override
    public final Object n(Object receiver, Object completion) {
        a0_2 coroutineScope = (a0_2) receiver;
        FocusFieldSuspend job = (FocusFieldSuspend) v((d_2) completion, coroutineScope);
        b0_2 unit = b0_2.a;
        job.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 completion, Object value) {
        u0_2 fieldState = this.fieldState;
        Context context = this.context;

        // The new job keeps the same flag, state and context; only the completion differs.
        return new FocusFieldSuspend(shouldFocus, fieldState, context, completion);
    }

    @Override
    public final Object z(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        c_2.J(result);


        float flag = ProfileDialogs.DEFAULT_FLAG;

        EditText value = (EditText) fieldState.getValue();
        b0_2 unit = b0_2.a;
        // Does nothing while the field is still null or focus is not requested.
        if (value != null && shouldFocus) {

                value.requestFocus();


                // Puts the cursor after the current text, for example at 4 after "Alex". A null
                // text places it at 0.
                value.setSelection(value.getText() != null ? value.getText().length() : 0);
                // The keyboard request is posted to the view, so it runs after the focus request
                // rather than inside this call.
                value.post(new ShowKeyboardRunnable(context, value));
        
        }
        return unit;
    }
}
