/*
 * Coroutine body that refreshes the picture-in-picture parameters of the activity when invoked. It
 * checks getBooleanState on the view-model state, requires API 26 or later, builds parameters
 * through PlaybackUtils.buildPipParams from the captured painters, context, callbacks and UI
 * state, and passes them to Activity.setPictureInPictureParams. Nothing happens if the state is
 * false, if buildPipParams returns null or if the activity is null. The body has no suspension
 * points, so invoke finishes all of it in one call.
 */
package app.playback2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;

import androidx.compose.ui.graphics.vector.VectorPainter;

import app.concurrency.CoroutineScope;
import app.controls.Callbacks;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.functions.Function2;
import app.state.StateHolder;
import app.stdlib.Unit;

public final class PipParamsUpdater extends SuspendLambda implements Function2 {
    public final StateHolder $viewModel;
    public final boolean $autoEnter;
    public final VectorPainter $playPainter;
    public final VectorPainter $pausePainter;
    public final VectorPainter $nextPainter;
    public final VectorPainter $prevPainter;
    public final Context $state;
    public final Callbacks $scope;
    public final StateHolder $uiState;
    public final Activity $activity;

    public PipParamsUpdater(StateHolder viewModelState, boolean z, VectorPainter vectorPainter, VectorPainter vectorPainter2, VectorPainter vectorPainter3, VectorPainter vectorPainter4, Context context, Callbacks callbacks, StateHolder uiState, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = viewModelState;
        this.$autoEnter = z;
        this.$playPainter = vectorPainter;
        this.$pausePainter = vectorPainter2;
        this.$nextPainter = vectorPainter3;
        this.$prevPainter = vectorPainter4;
        this.$state = context;
        this.$scope = callbacks;
        this.$uiState = uiState;
        this.$activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    /**
     * Copies every captured value into a new instance bound to the given continuation; the scope
     * argument is not stored.
     */
    public final Continuation v(Continuation continuation, Object obj) {
        return new PipParamsUpdater(this.$viewModel, this.$autoEnter, this.$playPainter, this.$pausePainter, this.$nextPainter, this.$prevPainter, this.$state, this.$scope, this.$uiState, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PictureInPictureParams buildPipParams;
        androidx.leanback.transition.c_2.J(obj);
        // The checks short-circuit left to right, so buildPipParams is only called once the state
        // is true and the API level allows it.
        if (PlaybackUtils.getBooleanState(this.$viewModel) && Build.VERSION.SDK_INT >= 26 && (buildPipParams = PlaybackUtils.buildPipParams(this.$autoEnter, this.$playPainter, this.$pausePainter, this.$nextPainter, this.$prevPainter, this.$state, this.$scope, this.$uiState)) != null && this.$activity != null) {
            // This changes the stored parameters and does not itself enter picture-in-picture.
            this.$activity.setPictureInPictureParams(buildPipParams);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke uses the scope only for the cast and runs the body of the fresh copy directly.
        PipParamsUpdater pipParamsUpdater = (PipParamsUpdater) v((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        pipParamsUpdater.invokeSuspend(unit);
        return unit;
    }
}
