/*
 * Continuation that saves label and result for ProfileSettingFlow.emit. On resume it stores the
 * result, sets the sign bit of label, and calls emit again with null and this object.
 */
package app.details;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zenvaria.tv.ui.screens.collections.ProfileSettingFlow;

public final class LoadCollectionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ProfileSettingFlow this$0;

    public LoadCollectionContinuation(ProfileSettingFlow flow, Continuation completion) {
        super(completion);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
