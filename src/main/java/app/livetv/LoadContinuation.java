/*
 * Continuation object that is passed into CollectionUtils.loadContent. z stores the resumed value
 * in result, sets the sign bit of label, and calls loadContent again with this instance and null
 * or false for every other argument.
 */
package app.livetv;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.IntCompanionObject;

public final class LoadContinuation extends cg.c_2 {
    public int label;
    public String L$0;
    public String L$1;
    public q0.r2_2 L$2;
    public Iptv L$3;
    public String L$4;
    public String L$5;
    public SourceConfig L$6;
    public List L$7;
    public boolean Z$0;
    public int I$0;
    public Object result;

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // ORing with MIN_VALUE sets only the top bit, so the lower bits already in label are kept.
        this.label |= IntCompanionObject.MIN_VALUE;
        return CollectionUtils.loadContent(null, null, false, null, null, null, null, null, null, null, false, null, null, this);
    }

    public LoadContinuation(Continuation completion) {
        super(completion);
    }
}
