/*
 * Resume frame for MappedFlowCollector.emit. On resumption it stores the result, sets the sign bit
 * of label and calls emit again with a null value and this frame as the continuation.
 */
package app.details;

import kotlin.coroutines.Continuation;

public final class EpisodeLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object result;
        public int label;
        public final MappedFlowCollector this$0;

        public EpisodeLoadContinuation(MappedFlowCollector mappedFlowCollector, Continuation continuation) {
            super(continuation);
            this.this$0 = mappedFlowCollector;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // The sign bit stays set alongside the stored step, so the label is negative once
            // resumed.
            this.label |= Integer.MIN_VALUE;
            return this.this$0.emit(null, this);
        }
    }
