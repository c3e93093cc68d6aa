/*
 * Resumes SettingsSyncCollector.handle using the same pattern as the emit continuation in this
 * package.
 */
package app.seasonal;

import app.coroutine.context.d_2;
import cg.c_2;
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

public final class CollectionContinuation extends c_2 {
    public final SettingsSyncCollector collector;
    public Object result;
    public int label;

    public CollectionContinuation(SettingsSyncCollector collector, d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // cg.c_2
    public final Object z(Object obj) {
        this.result = obj;
        // The top bit of label is flagged before re-entry, so handle sees a resumed call rather
        // than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.collector.handle(null, this);
    }
}
