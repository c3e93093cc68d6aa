/*
 * Resume state for SourceCache.refreshSource. z saves the resumed value, updates label, and calls
 * refreshSource with a null first argument and itself.
 */
package app.settings;

import com.zenvaria.tv.data.repository.AccountSyncStore;

public final class LoadContinuation extends cg.c_2 {
    public AccountSyncStore L$1;
    public int I$0;
    public int I$1;
    public long L$0;
    public Object result;
    public int label;

    @Override
    public final Object z(Object result) {
        this.result = result;
        // the high bit marks this call as a resumption
        this.label |= 0x80000000;
        return SourceCache.refreshSource(null, this);
    }

    public LoadContinuation(ag.d_2 continuation) {
        super(continuation);
    }
}
