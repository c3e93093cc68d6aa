/*
 * Holds the suspended state of MainActivity.checkAndShowUpdate. The activity and session fields
 * keep values across a suspension, and each resume stores the result, marks label and calls that
 * method again with this object.
 */
package app.startup;

import app.update.UpdateChecker;
import com.zenvaria.tv.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl {
    public MainActivity activity;
    public UpdateChecker session;
    public Object result;
    public int label;
    public final MainActivity owner;

    public ActivityContinuation(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.owner = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets checkAndShowUpdate tell a resumed call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkAndShowUpdate(this.owner, this);
    }
}
