/*
 * Resume frame for SourceStateCollector.collect: invokeSuspend records the resumed value in
 * result, sets the sign bit of label while keeping its low bits, and calls collect again with a
 * null first argument and this frame.
 */
package com.zenvaria.tv.data.repository;

import coroutines.ContinuationFrame;
import suspending.Completion;

public final class CollectContinuation extends ContinuationFrame {
	Object local0;
	int label;
	Object result;
	final SourceStateCollector owner;

	public CollectContinuation(SourceStateCollector sourceStateCollector, Completion completion) {
		super(completion);
		this.owner = sourceStateCollector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.collect(null, this);
	}
}
