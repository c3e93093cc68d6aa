package app.settings;

import com.zenvaria.tv.data.repository.AccountSyncStore;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AccountSyncStore L$1;
    public int I$0;
    public int I$1;
    public long L$0;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the high bit marks this call as a resumption
        this.label |= 0x80000000;
        // Re-enters the static SourceCache.refreshSource with a null first argument and returns
        // whatever it returns.
        return SourceCache.refreshSource(null, this);
    }

    public LoadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
