package com.zenvaria.tv.data.repository;

public final class SessionSnapshotCollector implements zg.h {
    final SessionState state;

    public SessionSnapshotCollector(SessionState $receiver) {
        this.state = $receiver;
    }

    @Override
    public final Object t(Object value, ag.d_2 continuation) {
        // Each collected value is wrapped as Snapshot with code 6 and handed to j of state, with
        // null as the first argument.
        zg.n0_2 state = this.state.getState();
        Snapshot snapshot = new Snapshot(6, value);
        zg.h1_2 mutableState = (zg.h1_2) state;
        mutableState.j(null, snapshot);
        return vf.b0_2.a;
    }
}
