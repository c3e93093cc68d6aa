/*
 * Holds the state that resolveOrientation keeps across a suspension, and re-enters that function
 * when resumed.
 */
package app.playback3;

import app.coroutine.context.Continuation;
import cg.ContinuationImpl;
import s9.SourceStore;

public final class ResolveOrientationContinuation extends ContinuationImpl {
    public Object outerFlow;
    public SourceStore sourceStore;
    public String key;
    public Object result;
    public int label;
    public ResolveOrientationContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The high bit is set on label before re-entry, and null is passed for the other two
        // arguments. The resumed call therefore has only the fields stored here to work from.
        this.label |= 0x80000000;
        return EnvelopeConfig.resolveOrientation(null, null, this);
    }
}
