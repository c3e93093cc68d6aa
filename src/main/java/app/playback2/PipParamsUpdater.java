package app.playback2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;

import androidx.compose.ui.graphics.vector.VectorPainter;

import kotlinx.coroutines.CoroutineScope;
import app.controls.Callbacks;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;
import kotlin.Unit;

/**
 * Pushes freshly built picture-in-picture parameters to the activity, so later PiP entry uses
 * current actions and the auto-enter flag.
 */
public final class PipParamsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State $viewModel;
    public final boolean $autoEnter;
    public final VectorPainter $playPainter;
    public final VectorPainter $pausePainter;
    public final VectorPainter $nextPainter;
    public final VectorPainter $prevPainter;
    public final Context $state;
    public final Callbacks $scope;
    public final State $uiState;
    public final Activity $activity;

    public PipParamsUpdater(State viewModelState, boolean z, VectorPainter vectorPainter, VectorPainter vectorPainter2, VectorPainter vectorPainter3, VectorPainter vectorPainter4, Context context, Callbacks callbacks, State uiState, Activity activity, Continuation continuation) {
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
        return new PipParamsUpdater(this.$viewModel, this.$autoEnter, this.$playPainter, this.$pausePainter, this.$nextPainter, this.$prevPainter, this.$state, this.$scope, this.$uiState, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PictureInPictureParams buildPipParams;
        kotlin.ResultKt.throwOnFailure(obj);
        // All four conditions must hold: the state is true, the API level is 26 or higher, params
        // could be built, and an activity exists. Otherwise the run changes nothing.
        if (((Boolean) this.$viewModel.getValue()) && Build.VERSION.SDK_INT >= 26 && (buildPipParams = PlaybackUtils.buildPipParams(this.$autoEnter, this.$playPainter, this.$pausePainter, this.$nextPainter, this.$prevPainter, this.$state, this.$scope, this.$uiState)) != null && this.$activity != null) {
            // This only updates the parameters; it does not enter picture-in-picture.
            this.$activity.setPictureInPictureParams(buildPipParams);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Copies the captured values into a new instance bound to the scope and runs it once,
        // without suspending.
        PipParamsUpdater pipParamsUpdater = (PipParamsUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        pipParamsUpdater.invokeSuspend(unit);
        return unit;
    }
}
