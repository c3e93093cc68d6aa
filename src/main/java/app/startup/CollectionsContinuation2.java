/*
 * Saves the resume value and label for SettingsSyncCollector.handle, and its z method re-enters
 * handle with null and this continuation.
 */
package app.startup;

import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

public final class CollectionsContinuation2 extends cg.c_2 {
    public Object collections$result;
    public int collections$label;

    public CollectionsContinuation2(SettingsSyncCollector collector, ag.d_2 completion) {
        super(completion);
        this.collections = collector;
    }

    @Override
    public final Object z(Object p) {
        this.collections$result = p;
        // Only the sign bit changes, and the lower 31 bits of the label keep their value.
        this.collections$label |= Integer.MIN_VALUE;
        return this.collections.handle(null, this);
    }

    public final SettingsSyncCollector collections;

}
