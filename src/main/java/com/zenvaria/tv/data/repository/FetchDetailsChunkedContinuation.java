/*
 * Kotlin ContinuationImpl frame for WatchSyncRepository.fetchDetailsChunked: on resume it keeps
 * the value in result, ORs Integer.MIN_VALUE into label and re-enters fetchDetailsChunked with
 * null and this frame. Its label and four local fields are package-private, so that method can
 * reach them directly.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDetailsChunkedContinuation extends ContinuationImpl {
	Object local0;
	Object local1;
	Object local2;
	Object local3;
	int label;
	Object result;
	final WatchSyncRepository owner;

	public FetchDetailsChunkedContinuation(WatchSyncRepository watchSyncRepository, ContinuationImpl continuationFrame) {
		super(continuationFrame);
		this.owner = watchSyncRepository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.fetchDetailsChunked(null, this);
	}
}
