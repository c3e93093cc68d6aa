package app.playback2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps TranslationCache.awaitLoad's suspended state between resumptions: the label, the saved
 * cache, the CompletableDeferred value and the last result.
 */
public final class StateMachineContinuation extends ContinuationImpl {
    public int label;
    public final TranslationCache owner;
    public TranslationCache savedCache;
    public kotlinx.coroutines.CompletableDeferred deferred;
    public Object result;

    public StateMachineContinuation(TranslationCache translationCache, ContinuationImpl continuation) {
        super(continuation);
        this.owner = translationCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // On resumption awaitLoad is re-entered with null as its first argument and continues from
        // the state kept here.
        return this.owner.awaitLoad(null, this);
    }
}
