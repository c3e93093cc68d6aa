/*
 * Holds the resume state for TranslationCache.translateItems: on resumption it saves the result,
 * sets the sign bit of label and calls translateItems again with a null first argument and itself
 * as the continuation.
 */
package app.playback2;

import java.util.Iterator;
import java.util.List;

public final class ResumeContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final TranslationCache translationCache;
    public TranslationCache owner;
    public List items;
    public Iterator iterator;
    public Object result;
    public int label;
    public ResumeContinuation2(TranslationCache translationCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.translationCache = translationCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.translationCache.translateItems(null, this);
    }
}
