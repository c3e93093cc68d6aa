/*
 * Resume frame for the owner's saveContinueWatchingItem: on resume it stores the value in result,
 * sets the sign bit of label, and calls that method again with this frame as the last argument and
 * null, 0 or 0L in each of the fifteen other parameters.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;

public final class SaveContinueWatchingItemContinuation extends ContinuationFrame {
	int intLocal0;
	Object local0;
	Object local1;
	Object local2;
	int label;
	Object result;
	final TraktRepository owner;

	public SaveContinueWatchingItemContinuation(TraktRepository traktRepository, ContinuationFrame continuationFrame) {
		super(continuationFrame);
		this.owner = traktRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.saveContinueWatchingItem(null, 0, null, null, null, null, null, null, 0, 0L, 0L, null, null, null, null, this);
	}
}
