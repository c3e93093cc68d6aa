/*
 * Resume frame for AuthRepository.attemptDeviceLogin: invokeSuspend stores the resumed value, sets
 * the sign bit of label, and calls attemptDeviceLogin with false, null, 0L, null and this frame.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;

public final class SyncContinuation extends ContinuationFrame {
	long longLocal0;
	Object local0;
	Object local1;
	int label;
	Object result;
	final AuthRepository owner;

	public SyncContinuation(AuthRepository authRepository, ContinuationFrame continuationFrame) {
		super(continuationFrame);
		this.owner = authRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.attemptDeviceLogin(false, null, 0L, null, this);
	}
}
