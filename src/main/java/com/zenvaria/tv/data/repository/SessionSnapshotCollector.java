package com.zenvaria.tv.data.repository;

public final class SessionSnapshotCollector implements kotlinx.coroutines.flow.FlowCollector {
    final SessionState state;

    public SessionSnapshotCollector(SessionState $receiver) {
        this.state = $receiver;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Each collected value is wrapped as Snapshot (not complete, no error) and handed to
        // setValue of state, which replaces the current value.
        kotlinx.coroutines.flow.MutableStateFlow state = this.state.getState();
        Snapshot snapshot = new Snapshot(value, false, null);
        state.setValue(snapshot);
        return kotlin.Unit.INSTANCE;
    }
}
