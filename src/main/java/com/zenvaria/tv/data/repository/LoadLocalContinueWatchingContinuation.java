/*
 * Resume frame for the owner's loadLocalContinueWatching: on resume it stores the value in result,
 * sets the sign bit of label without touching the low bits, and calls that method again with this
 * frame.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;

public final class LoadLocalContinueWatchingContinuation extends ContinuationFrame {
	Object local0;
	Object local1;
	int label;
	Object result;
	final TraktRepository owner;

	public LoadLocalContinueWatchingContinuation(TraktRepository traktRepository, ContinuationFrame continuationFrame) {
		super(continuationFrame);
		this.owner = traktRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.loadLocalContinueWatching(this);
	}
}
