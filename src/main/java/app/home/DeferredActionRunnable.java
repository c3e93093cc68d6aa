/*
 * Runs one of two deferred calls, chosen by the constructor that made the object. Kind 0 calls
 * BackdropKt.releasePlayer. Kind 1 calls SearchScreenKt.resetLoadingState and then passes the
 * stored observer to holder.i().l. The four Object slots and two state fields have different
 * meanings for each kind.
 */
package app.home;

import app.discover.PanelLifecycleObserver;
import app.playback.SearchScreenKt;

public final class DeferredActionRunnable implements q0.c0_2 {
    public final int kind;
    public final Object holder;
    public final Object visibleState;
    public final Object hiddenState;
    public final Object holder2;
    public final q0.u0_2 busyState;
    public final q0.u0_2 dataState;

    public DeferredActionRunnable(androidx.lifecycle.x_2 lifecycleOwner, PanelLifecycleObserver observer, y1.b2_2 backHandler, g1.d_2 focusHolder, q0.u0_2 busyState, q0.u0_2 dataState) {
        // Kind 1 layout: holder is the lifecycle owner, visibleState the observer, hiddenState the
        // back handler and holder2 the focus holder.
        this.kind = 1;
        this.holder = lifecycleOwner;
        this.visibleState = observer;
        this.hiddenState = backHandler;
        this.holder2 = focusHolder;
        this.busyState = busyState;
        this.dataState = dataState;
    }

    public DeferredActionRunnable(Object releaseArg1, q0.u0_2 playbackState, q0.u0_2 isTrailerEnabled, q0.u0_2 trailerState, q0.u0_2 embeddedState, q0.u0_2 playerState) {
        // Kind 0 layout: the five state holders fill busyState, dataState, visibleState,
        // hiddenState and holder2 in parameter order.
        this.kind = 0;
        this.holder = releaseArg1;
        this.busyState = playbackState;
        this.dataState = isTrailerEnabled;
        this.visibleState = trailerState;
        this.hiddenState = embeddedState;
        this.holder2 = playerState;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                BackdropKt.releasePlayer(this.holder, this.busyState, this.dataState, (q0.u0_2)this.visibleState, (q0.u0_2)this.hiddenState, (q0.u0_2)this.holder2);
                return;
            default:
                // Every kind other than 0 lands here, and the casts depend on the kind 1
                // constructor's layout. The two layouts must therefore stay in step with these
                // casts. The final false is a fixed argument.
                SearchScreenKt.resetLoadingState((y1.b2_2)this.hiddenState, (g1.d_2)this.holder2, this.busyState, this.dataState, false);
                ((androidx.lifecycle.x_2)this.holder).i().l((PanelLifecycleObserver)this.visibleState);
                return;
        }
    }
}
