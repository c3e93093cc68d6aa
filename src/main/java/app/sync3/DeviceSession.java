/*
 * Per-device tally holder: a SyncCounters instance, one int slot per ExchangeKey entry and one per
 * LogCategory entry, an insertion-ordered extras map, and an id that stays null until assigned.
 */
package app.sync3;

import java.util.LinkedHashMap;

public final class DeviceSession {

    public final SyncCounters counters;

    public final int[] keyCounts;

    public final int[] categoryCounts;

    public final LinkedHashMap extras;

    public String id;

    public DeviceSession() {
        SyncCounters syncCounters = new SyncCounters();
        this.counters = syncCounters;
        this.keyCounts = new int[ExchangeKey.ENTRIES.getSize()];
        this.categoryCounts = new int[LogCategory.ENTRIES.getSize()];
        this.extras = new LinkedHashMap<>();
    }
}
