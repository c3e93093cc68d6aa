/*
 * Function0 that, on each invoke, passes the captured Iptv, item list, q0.u0_2 handle and eleven
 * MutableStates to CollectionUtils.updatePlaylistState and returns Unit. Both switch branches make
 * the identical call, so the variant passed in never changes behaviour. Nothing is kept between
 * calls. Every invoke works from whatever the shared MutableState objects hold at that moment.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaylistLambda implements Function0 {
    public final int variant;
    public final Iptv iptv;
    public final List items;
    public final MutableState selectionState;
    public final MutableState focusState;
    public final MutableState scrollState;
    public final MutableState pendingState;
    public final MutableState activeState;
    public final MutableState previousState;
    public final MutableState playbackState;
    public final MutableState errorState;
    public final q0.u0_2 focusHandle;
    public final MutableState overlayState;
    public final MutableState pinnedState;
    public final MutableState timestampState;

    /**
     * The fields reach updatePlaylistState in the order they are declared here. That call takes
     * fourteen positional arguments, ten of them plain MutableState, so swapping two compiles
     * without complaint.
     */
    public PlaylistLambda(Iptv iptv, List items, MutableState selectionState, MutableState focusState,
            MutableState scrollState, MutableState pendingState, MutableState activeState, MutableState previousState,
            MutableState playbackState, MutableState errorState, q0.u0_2 focusHandle, MutableState overlayState,
            MutableState pinnedState, MutableState timestampState, int variant) {
        this.variant = variant;
        this.iptv = iptv;
        this.items = items;
        this.selectionState = selectionState;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.pendingState = pendingState;
        this.activeState = activeState;
        this.previousState = previousState;
        this.playbackState = playbackState;
        this.errorState = errorState;
        this.focusHandle = focusHandle;
        this.overlayState = overlayState;
        this.pinnedState = pinnedState;
        this.timestampState = timestampState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CollectionUtils.updatePlaylistState(iptv, items, selectionState, focusState, scrollState, pendingState,
                        activeState, previousState, playbackState, errorState, focusHandle, overlayState, pinnedState,
                        timestampState);
                return Unit.INSTANCE;
            // Reached for every variant other than 0, and makes exactly the same call as case 0.
            default:
                CollectionUtils.updatePlaylistState(iptv, items, selectionState, focusState, scrollState, pendingState,
                        activeState, previousState, playbackState, errorState, focusHandle, overlayState, pinnedState,
                        timestampState);
                return Unit.INSTANCE;
        }
    }
}
