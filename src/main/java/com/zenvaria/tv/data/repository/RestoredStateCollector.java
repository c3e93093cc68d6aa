/*
 * Collector of SyncStatus values. It calls tryEmit with Unit on the manager's account sync events
 * only when the isRunning flag reads true and the status is RESTORED. tryEmit does not suspend,
 * and every call returns Unit.INSTANCE.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class RestoredStateCollector implements FlowCollector {
    final RealtimeSyncManager this$0;

    public RestoredStateCollector(RealtimeSyncManager realtimeSyncManager) {
        this.this$0 = realtimeSyncManager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        SyncStatus syncStatus = (SyncStatus) obj;
        if (RealtimeSyncManager.getIsRunning(this.this$0).get() && syncStatus == SyncStatus.RESTORED) {
            RealtimeSyncManager.getMutableAccountSyncEvents(this.this$0).tryEmit(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
