/*
 * Holds the resume state for TranslationCache.awaitTranslation: on resumption it stores the
 * result, sets the sign bit of label and calls awaitTranslation again with itself.
 */
package app.playback2;

import java.util.List;

public final class PendingResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final TranslationCache translationCache;
    public TranslationCache owner;
    public List items;
    public long timeMs;
    public Object result;
    public int label;
    public PendingResultContinuation(TranslationCache translationCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.translationCache = translationCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        // Like the other continuations, this returns the re-entered call's result.
        return TranslationCache.awaitTranslation(this.translationCache, this);
    }
}
