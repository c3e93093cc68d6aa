package app.home;

/**
 * Continuation for GuideSettingsCollector.emit. It keeps the result and the state flag across a
 * suspension.
 */
public final class ResultContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final GuideSettingsCollector this$0;

    public ResultContinuation2(final GuideSettingsCollector this$0, final kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
