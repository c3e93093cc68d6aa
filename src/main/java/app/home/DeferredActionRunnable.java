package app.home;

import app.discover.PanelLifecycleObserver;
import app.playback.SearchScreenKt;

/**
 * One callback type for two actions, chosen by kind. Kind 0 releases the player; kind 1 resets
 * loading state and then removes the observer.
 */
public final class DeferredActionRunnable implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final Object holder;
    public final Object visibleState;
    public final Object hiddenState;
    public final Object holder2;
    public final androidx.compose.runtime.MutableState busyState;
    public final androidx.compose.runtime.MutableState dataState;

    /**
     * Sets kind 1. The Object fields hold the lifecycle owner, observer, back handler and focus
     * holder, and dispose() casts them back.
     */
    public DeferredActionRunnable(androidx.lifecycle.LifecycleOwner lifecycleOwner, PanelLifecycleObserver observer, androidx.compose.ui.platform.SoftwareKeyboardController backHandler, androidx.compose.ui.focus.FocusManager focusHolder, androidx.compose.runtime.MutableState busyState, androidx.compose.runtime.MutableState dataState) {
        this.kind = 1;
        this.holder = lifecycleOwner;
        this.visibleState = observer;
        this.hiddenState = backHandler;
        this.holder2 = focusHolder;
        this.busyState = busyState;
        this.dataState = dataState;
    }

    /**
     * Sets kind 0. Here dataState holds isTrailerEnabled, visibleState holds trailerState,
     * hiddenState holds embeddedState, and holder2 holds playerState.
     */
    public DeferredActionRunnable(Object releaseArg1, androidx.compose.runtime.MutableState playbackState, androidx.compose.runtime.MutableState isTrailerEnabled, androidx.compose.runtime.MutableState trailerState, androidx.compose.runtime.MutableState embeddedState, androidx.compose.runtime.MutableState playerState) {
        this.kind = 0;
        this.holder = releaseArg1;
        this.busyState = playbackState;
        this.dataState = isTrailerEnabled;
        this.visibleState = trailerState;
        this.hiddenState = embeddedState;
        this.holder2 = playerState;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                BackdropKt.releasePlayer(this.holder, this.busyState, this.dataState, (androidx.compose.runtime.MutableState)this.visibleState, (androidx.compose.runtime.MutableState)this.hiddenState, (androidx.compose.runtime.MutableState)this.holder2);
                return;
            default:
                // Any kind other than 0 lands here. The casts assume the argument types of the
                // first constructor.
                SearchScreenKt.resetLoadingState((androidx.compose.ui.platform.SoftwareKeyboardController)this.hiddenState, (androidx.compose.ui.focus.FocusManager)this.holder2, this.busyState, this.dataState, false);
                ((androidx.lifecycle.LifecycleOwner)this.holder).getLifecycle().removeObserver((PanelLifecycleObserver)this.visibleState);
                return;
        }
    }
}
