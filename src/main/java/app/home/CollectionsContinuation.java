/*
 * Continuation for SettingsSyncCollector.refreshServerList: z stores the resumed value in result,
 * sets the sign bit of stateBits and calls refreshServerList again with this object as its
 * continuation.
 */
package app.home;

import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

public final class CollectionsContinuation extends cg.c_2 {
    public Object result;
    public final SettingsSyncCollector screen;
    public SettingsSyncCollector previousScreen;
    public int stateBits;

    public CollectionsContinuation(SettingsSyncCollector settingsSyncCollector, ag.d_2 continuation) {
        super(continuation);
        this.screen = settingsSyncCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, so the lower bits of stateBits stay as they
        // were.
        this.stateBits |= Integer.MIN_VALUE;
        return this.screen.refreshServerList(this);
    }
}
