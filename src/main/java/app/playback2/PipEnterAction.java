/*
 * Tries to put the activity into picture-in-picture when invoked and reports the outcome with a
 * toast. It acts only on non-TV devices at API 26 or later, and only when readEnabledState on the
 * playing state is false. The parameters come from PlaybackUtils.buildPipParams using the captured
 * painters, context, callbacks and UI state. The boolean result of the Android call, or an
 * exception from it, becomes a PipResult, and each result except ordinal 0 maps to a Portuguese
 * message shown as a toast.
 */
package app.playback2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.compose.ui.graphics.vector.VectorPainter;

import app.controls.Callbacks;
import app.core.PipResult;
import app.device.PipSupport;
import app.functions.Function0;
import app.state.StateHolder;
import app.stdlib.Unit;

public final class PipEnterAction implements Function0 {
    public final boolean $isTv;
    public final Activity $activity;
    public final StateHolder $playingState;
    public final boolean $autoEnter;
    public final VectorPainter $playPainter;
    public final VectorPainter $pausePainter;
    public final VectorPainter $nextPainter;
    public final VectorPainter $prevPainter;
    /**
     * $state holds the Context used both for building the parameters and for showing the toast.
     */
    public final Context $state;
    public final Callbacks $scope;
    public final StateHolder $uiState;

    public PipEnterAction(boolean z, Activity activity, StateHolder playingState, boolean autoEnter, VectorPainter vectorPainter, VectorPainter vectorPainter2, VectorPainter vectorPainter3, VectorPainter vectorPainter4, Context context, Callbacks callbacks, StateHolder uiState) {
        this.$isTv = z;
        this.$activity = activity;
        this.$playingState = playingState;
        this.$autoEnter = autoEnter;
        this.$playPainter = vectorPainter;
        this.$pausePainter = vectorPainter2;
        this.$nextPainter = vectorPainter3;
        this.$prevPainter = vectorPainter4;
        this.$state = context;
        this.$scope = callbacks;
        this.$uiState = uiState;
    }

    @Override
    public final Object invoke() {
        String str;
        if (!PlaybackUtils.readEnabledState(this.$playingState) && !this.$isTv && Build.VERSION.SDK_INT >= 26) {
            PipResult status = null;
            // A null activity still passes this check but skips the entry attempt below, which
            // leaves status null so no toast appears; a non-null activity without PiP permission
            // gives UNAVAILABLE.
            if (this.$activity == null || PipSupport.isPipAllowed(this.$activity)) {
                PictureInPictureParams buildPipParams = PlaybackUtils.buildPipParams(this.$autoEnter, this.$playPainter, this.$pausePainter, this.$nextPainter, this.$prevPainter, this.$state, this.$scope, this.$uiState);
                // When buildPipParams returns null, nothing is attempted and status stays null.
                if (buildPipParams != null && this.$activity != null) {
                    try {
                        // enterPictureInPictureMode can throw, so any RuntimeException is reported
                        // as FAILED instead of escaping invoke.
                        status = this.$activity.enterPictureInPictureMode(buildPipParams) ? PipResult.ENTERED : PipResult.REFUSED;
                    } catch (RuntimeException e) {
                        status = PipResult.FAILED;
                    }
                }
            } else {
                status = PipResult.UNAVAILABLE;
            }
            if (status != null) {
                // The cases follow the declaration order of PipResult, so reordering its constants
                // changes which message each outcome shows.
                switch (status.ordinal()) {
                    case 0:
                        str = null;
                        break;
                    case 1:
                        str = "O PiP está desligado para o MediaBox nas configurações do Android (Configurações › Apps › Acesso especial de apps › Picture-in-picture)";
                        break;
                    case 2:
                        str = "Não deu para abrir o PiP agora";
                        break;
                    case 3:
                        str = "O PiP não está disponível agora (o celular está ligado a uma TV?)";
                        break;
                    default:
                        throw new androidx.datastore.preferences.protobuf.j1_2();
                }
                if (str != null) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.$state, str, 1).show();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
