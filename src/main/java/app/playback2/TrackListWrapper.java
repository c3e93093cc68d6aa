/*
 * Hosts three composable lambdas in one Function2, chosen by kind, and each one launches a
 * coroutine effect tied to the selection index. Every branch reads the index as the LaunchedEffect
 * key and supplies a remembered coroutine object built from the shared loading state and index.
 * Kind 0 uses CountdownFlagJob, kind 1 uses BufferingIndicatorDelay, and any other kind uses
 * BufferingIndicatorUpdater. When the index changes, LaunchedEffect cancels the running coroutine
 * and runs the remembered object again.
 */
package app.playback2;

public final class TrackListWrapper implements kotlin.jvm.functions.Function2 {
    /**
     * 0 and 1 select the first two effects; any other value falls to the default branch.
     */
    public final int kind;
    public final androidx.compose.runtime.MutableIntState selectionIndex;
    public final androidx.compose.runtime.MutableState loadingState;

    public TrackListWrapper(int kind, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableIntState selectionIndex) {
        this.kind = kind;
        this.selectionIndex = selectionIndex;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.jvm.functions.Function2 function2;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the second argument are 2 and composer.getSkipping() is true,
                // only composer.skipToGroupEnd() runs and no job is touched.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Reading the int state during composition re-runs this lambda when the index
                    // changes, and the value read becomes the effect key.
                    Integer integer = this.selectionIndex.getIntValue();
                    // Each branch wraps its remembered slot in its own constant group key.
                    composer.startReplaceGroup(425335811);
                    Object cached = composer.rememberedValue();
                    // The job is built only when the slot read equals androidx.compose.runtime.Composer.Companion.getEmpty(), and is then stored
                    // with updateRememberedValue. Later passes reuse the stored instance instead of building a new
                    // one.
                    if (cached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        cached = new CountdownFlagJob(null, this.loadingState, this.selectionIndex);
                        composer.updateRememberedValue(cached);
                    }
                    function2 = (kotlin.jvm.functions.Function2) cached;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(integer, function2, composer, 0);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                // Same skip rule and caching pattern as kind 0, with a BufferingIndicatorDelay
                // instead.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Integer integer2 = this.selectionIndex.getIntValue();
                    composer2.startReplaceGroup(425361472);
                    Object cached2 = composer2.rememberedValue();
                    if (cached2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // The object is kept across recompositions, so it holds the loadingState
                        // and selectionIndex of the first composition, even if later calls pass
                        // different ones.
                        cached2 = new BufferingIndicatorDelay(null, this.loadingState, this.selectionIndex);
                        composer2.updateRememberedValue(cached2);
                    }
                    function2 = (kotlin.jvm.functions.Function2) cached2;
                    composer2.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(integer2, function2, composer2, 0);
                }
                return kotlin.Unit.INSTANCE;
            // Reached for any kind other than 0 or 1.
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    Integer integer3 = this.selectionIndex.getIntValue();
                    composer3.startReplaceGroup(427237846);
                    Object cached3 = composer3.rememberedValue();
                    if (cached3 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // Same pattern with BufferingIndicatorUpdater; like the other branches, it
                        // returns Unit whether or not composition was skipped.
                        cached3 = new BufferingIndicatorUpdater(null, this.loadingState, this.selectionIndex);
                        composer3.updateRememberedValue(cached3);
                    }
                    function2 = (kotlin.jvm.functions.Function2) cached3;
                    composer3.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(integer3, function2, composer3, 0);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
