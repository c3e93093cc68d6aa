package app.seasonal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

public final class CollectionContinuation extends ContinuationImpl {
    public final SettingsSyncCollector collector;
    public Object result;
    public int label;

    public CollectionContinuation(SettingsSyncCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags resumption, so handle picks up from label and reads the value stored
        // in result.
        this.label |= Integer.MIN_VALUE;
        return this.collector.handle(null, this);
    }
}
