package app.home;

public final class ScopedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final GuideSettingsCollector collector;

    public ScopedContinuation(GuideSettingsCollector guideSettingsCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = guideSettingsCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. emit is then called again with this frame, which
        // carries the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
