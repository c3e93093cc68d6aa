/*
 * Resume frame tied to CatalogRepository3.loadCatalog. On resume it records the value, sets the
 * sign bit of label and calls loadCatalog with a null argument and this frame. A
 * COROUTINE_SUSPENDED result is passed back unchanged, and any other result is wrapped in a
 * ResultBox.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;
import intrinsics.CoroutineState;
import core.ResultBox;

public final class OperationContinuation extends ContinuationFrame {
	Object local0;
	Object local1;
	Object local2;
	Object local3;
	int label;
	Object result;
	final CatalogRepository3 owner;

	public OperationContinuation(CatalogRepository3 catalogRepository3, ContinuationFrame continuationFrame) {
		super(continuationFrame);
		this.owner = catalogRepository3;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		Object catalog = this.owner.loadCatalog(null, this);
		if (catalog == CoroutineState.COROUTINE_SUSPENDED) {
			return catalog;
		}
		return new ResultBox(catalog);
	}
}
