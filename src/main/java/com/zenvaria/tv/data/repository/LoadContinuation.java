/*
 * Resume frame for AuthRepository.loadSessionSecret: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and calls loadSessionSecret again with this frame.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;

public final class LoadContinuation extends ContinuationFrame {
	int label;
	Object result;
	final AuthRepository owner;

	public LoadContinuation(AuthRepository authRepository, ContinuationFrame continuationFrame) {
		super(continuationFrame);
		this.owner = authRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.loadSessionSecret(this);
	}
}
