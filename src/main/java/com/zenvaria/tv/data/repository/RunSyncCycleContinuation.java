package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the saved locals and the resume point for runSyncCycle across a suspension.
 */
public final class RunSyncCycleContinuation extends ContinuationImpl {
	Object local0;
	Object local1;
	Object local2;
	Object local3;
	boolean flag0;
	int label;
	Object result;
	final SyncRepository owner;

	public RunSyncCycleContinuation(SyncRepository syncRepository, ContinuationImpl continuationFrame) {
		super(continuationFrame);
		this.owner = syncRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit marks this call as a resumption of the frame, not a fresh start.
		this.label |= Integer.MIN_VALUE;
		return SyncRepository.runSyncCycle(this.owner, this);
	}
}
