/*
 * Resume state for a suspended MultiActionHandler.loadAndHandle call. z stores the resumed value
 * and updates label, then passes itself back to loadAndHandle on the captured handler and returns
 * that call's result.
 */
package app.settings;

import app.playback2.MultiActionHandler;

public final class DelegateContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final MultiActionHandler source;

    public DelegateContinuation(MultiActionHandler multiActionHandler, ag.d_2 continuation) {
        super(continuation);
        this.source = multiActionHandler;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // the high bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.source.loadAndHandle(this);
    }
}
