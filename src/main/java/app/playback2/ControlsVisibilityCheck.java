/*
 * A one-shot coroutine body that can only hide the player controls. If the shared controlsVisible
 * state is true and any of the inactive, error, buffering, loading, seeking or forceShow
 * conditions holds, it sets that state to false. It never sets the state to true and never
 * suspends, so invoke has finished the check when it returns Unit.
 */
package app.playback2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ControlsVisibilityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $active$delegate;
    public final MutableState $controlsVisible$delegate;
    /**
     * A plain boolean captured when the instance is built. create copies it, so a later change in
     * the caller reaches only instances created after that change.
     */
    public final boolean $forceShow;
    public final MutableState $isBuffering$delegate;
    public final MutableState $isLoading$delegate;
    public final MutableState $isSeeking$delegate;
    public final MutableState $playerState$delegate;

    public ControlsVisibilityCheck(boolean forceShow, MutableState controlsVisible, MutableState active, MutableState playerState, MutableState isBuffering, MutableState isLoading, MutableState isSeeking, Continuation continuation) {
        super(2, continuation);
        this.$forceShow = forceShow;
        this.$controlsVisible$delegate = controlsVisible;
        this.$active$delegate = active;
        this.$playerState$delegate = playerState;
        this.$isBuffering$delegate = isBuffering;
        this.$isLoading$delegate = isLoading;
        this.$isSeeking$delegate = isSeeking;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ControlsVisibilityCheck(this.$forceShow, this.$controlsVisible$delegate, this.$active$delegate, this.$playerState$delegate, this.$isBuffering$delegate, this.$isLoading$delegate, this.$isSeeking$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create discards the scope and rebuilds the instance with the same seven captured values.
        ControlsVisibilityCheck controlsVisibilityCheck = (ControlsVisibilityCheck) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        controlsVisibilityCheck.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState controlsVisible = this.$controlsVisible$delegate;
        String tag = PlaybackUtils.TAG;
        // Hide the controls when inactive, on error, while busy, or when forced.
        if (((Boolean) controlsVisible.getValue()).booleanValue() && (!((Boolean) this.$active$delegate.getValue()).booleanValue() || ((PlayerState) this.$playerState$delegate.getValue()).errorMessage != null || ((Boolean) this.$isBuffering$delegate.getValue()).booleanValue() || ((Boolean) this.$isLoading$delegate.getValue()).booleanValue() || ((Boolean) this.$isSeeking$delegate.getValue()).booleanValue() || this.$forceShow)) {
            controlsVisible.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
