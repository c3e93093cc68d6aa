/*
 * Handles a dismiss-style request for the quick-zap overlay and reports through its Boolean result
 * whether it acted. It acts only when the overlay input is visible and a category is present. In
 * that case it notifies the controller, resets the track selection state, and then either applies
 * the category or, if a loading or error value is pending, clears those values instead.
 */
package app.livetv;

public final class ClearSessionAction implements lg.a_2 {

    public final QuickZapOverlayInput state;
    public final LiveCategory player;
    public final QuickZapOverlayActions controller;
    public final wg.d1_2[] tracks;
    public final q0.u0_2 selectedTrack;
    public final q0.u0_2 pendingTrack;
    public final q0.z0_2 progress;
    public final q0.u0_2 loadingState;
    public final q0.u0_2 errorState;
    public final q0.u0_2 pageState;
    public final wg.d1_2[] sources;
    public final q0.u0_2 retryState;
    public final q0.y0_2 fetchRequest;
    public final q0.u0_2 scrollState;
    public final q0.u0_2 cursorState;
    public final q0.u0_2 focusState;

    public ClearSessionAction(QuickZapOverlayInput state, LiveCategory player, QuickZapOverlayActions controller, wg.d1_2[] tracks, q0.u0_2 selectedTrack, q0.u0_2 pendingTrack, q0.z0_2 progress, q0.u0_2 loadingState, q0.u0_2 errorState, q0.u0_2 pageState, wg.d1_2[] sources, q0.u0_2 retryState, q0.y0_2 fetchRequest, q0.u0_2 scrollState, q0.u0_2 cursorState, q0.u0_2 focusState) {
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
    public final Object d() {
        boolean handled;
        // If either condition fails, no state changes and the result is false.
        if (state.visible && player != null) {
            controller.onInteraction.d();
            // The reset runs before the branch below, so the track state is cleared in both
            // outcomes.
            CatalogMenuKt.resetState(tracks, selectedTrack, pendingTrack, progress);
            // Pending loading or error values take priority. One call only clears them, and a
            // later call, with both now null, reaches applyCategory.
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
