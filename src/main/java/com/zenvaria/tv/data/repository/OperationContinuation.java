package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;

/**
 * Holds the saved locals and the resume point for loadCatalog across a suspension.
 */
public final class OperationContinuation extends ContinuationImpl {
	Object local0;
	Object local1;
	Object local2;
	Object local3;
	int label;
	Object result;
	final CatalogRepository3 owner;

	public OperationContinuation(CatalogRepository3 catalogRepository3, ContinuationImpl continuationFrame) {
		super(continuationFrame);
		this.owner = catalogRepository3;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		Object catalog = this.owner.loadCatalog(null, this);
		// The suspended marker passes through unchanged so the caller knows the work is still
		// pending. Only a finished value is wrapped in a Result.
		if (catalog == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return catalog;
		}
		return app.coroutine.ResultBoxing.boxResult(catalog);
	}
}
