/*
 * Resume frame for the static SyncRepository.runSyncCycle, which takes the repository as its first
 * argument. invokeSuspend saves the resumed value, sets the sign bit of label, and passes the
 * owner and this frame back in.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;

public final class RunSyncCycleContinuation extends ContinuationFrame {
	Object local0;
	Object local1;
	Object local2;
	Object local3;
	boolean flag0;
	int label;
	Object result;
	final SyncRepository owner;

	public RunSyncCycleContinuation(SyncRepository syncRepository, ContinuationFrame continuationFrame) {
		super(continuationFrame);
		this.owner = syncRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return SyncRepository.runSyncCycle(this.owner, this);
	}
}
