package app.livetv;

/**
 * Returns Boolean true only when the overlay input is visible and a category is present. Otherwise
 * it returns false and changes nothing.
 */
public final class ClearSessionAction implements kotlin.jvm.functions.Function0 {

    public final QuickZapOverlayInput state;
    public final LiveCategory player;
    public final QuickZapOverlayActions controller;
    public final kotlinx.coroutines.Job[] tracks;
    public final androidx.compose.runtime.MutableState selectedTrack;
    public final androidx.compose.runtime.MutableState pendingTrack;
    public final androidx.compose.runtime.MutableLongState progress;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState pageState;
    public final kotlinx.coroutines.Job[] sources;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableIntState fetchRequest;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState cursorState;
    public final androidx.compose.runtime.MutableState focusState;

    public ClearSessionAction(QuickZapOverlayInput state, LiveCategory player, QuickZapOverlayActions controller, kotlinx.coroutines.Job[] tracks, androidx.compose.runtime.MutableState selectedTrack, androidx.compose.runtime.MutableState pendingTrack, androidx.compose.runtime.MutableLongState progress, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState pageState, kotlinx.coroutines.Job[] sources, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableIntState fetchRequest, androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState cursorState, androidx.compose.runtime.MutableState focusState) {
        this.state = state;
        this.player = player;
        this.controller = controller;
        this.tracks = tracks;
        this.selectedTrack = selectedTrack;
        this.pendingTrack = pendingTrack;
        this.progress = progress;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.pageState = pageState;
        this.sources = sources;
        this.retryState = retryState;
        this.fetchRequest = fetchRequest;
        this.scrollState = scrollState;
        this.cursorState = cursorState;
        this.focusState = focusState;
    }

    @Override
    public final Object invoke() {
        boolean handled;
        if (state.visible && player != null) {
            // The interaction callback and the reset run first, whichever branch follows.
            controller.onInteraction.invoke();
            CatalogMenuKt.resetState(tracks, selectedTrack, pendingTrack, progress);
            // The category is applied only when both loading and error are null. Otherwise this
            // call just clears them, so a second call is needed to apply it.
            if (loadingState.getValue() == null && errorState.getValue() == null) {
                CatalogMenuKt.applyCategory(pageState, sources, retryState, fetchRequest, scrollState, cursorState, focusState);
            } else {
                loadingState.setValue(null);
                errorState.setValue(null);
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
