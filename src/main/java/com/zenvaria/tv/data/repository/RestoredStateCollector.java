package com.zenvaria.tv.data.repository;

import app.coroutine.context.d_2;

import vf.b0_2;

import zg.h;

/**
 * Relays an account sync event only while the manager runs.
 */
public final class RestoredStateCollector implements h {
    final RealtimeSyncManager this$0;

    public RestoredStateCollector(RealtimeSyncManager realtimeSyncManager) {
        this.this$0 = realtimeSyncManager;
    }

    @Override
    public final Object t(Object obj, d_2 continuation) {
        SyncStatus syncStatus = (SyncStatus) obj;
        // Only a RESTORED status fires an event. Other statuses, and any status arriving while
        // stopped, are dropped.
        if (RealtimeSyncManager.getIsRunning(this.this$0).get() && syncStatus == SyncStatus.RESTORED) {
            RealtimeSyncManager.getMutableAccountSyncEvents(this.this$0).q(b0_2.a);
        }
        return b0_2.a;
    }
}
