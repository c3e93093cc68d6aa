/*
 * Holds the saved collector, a w3.b_2 value and two ints for applyPreferences between calls; z
 * records the incoming value, sets the top bit of flags and calls
 * SettingsSyncCollector.applyPreferences again with null and this object.
 */
package app.playback2;

import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

public final class LoadGridContinuation extends cg.c_2 {
    public SettingsSyncCollector savedCollector;
    public w3.b_2 preferences;
    public int savedInt;
    public int otherInt;
    public Object result;
    public int flags;
    public final SettingsSyncCollector collector;

    public LoadGridContinuation(SettingsSyncCollector settingsSyncCollector, ag.d_2 continuation) {
        super(continuation);
        this.collector = settingsSyncCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.collector.applyPreferences(null, this);
    }
}
