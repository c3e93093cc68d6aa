package app.discover;

import kotlin.ResultKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.playback.SearchScreenKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.Job;
import androidx.compose.ui.platform.SoftwareKeyboardController;

// LifecycleEventObserver responding to the panel lifecycle events
public final class PanelLifecycleObserver implements LifecycleEventObserver {
    public final SoftwareKeyboardController scope;
    public final FocusManager onStart;
    public final MutableState stopped;
    public final MutableState resumed;
    public final FocusRequester onPause;
    public final MutableState started;
    public final CatalogViewModel panel;
    public final boolean isVisible;

    public PanelLifecycleObserver(CatalogViewModel panel, boolean visible, DisposableEffectScope composeState,
            MutableState resumedState, FocusRequester onPause, MutableState startedState,
            SoftwareKeyboardController scope4, FocusManager onStart4, MutableState onStop3) {
        this.panel = panel;
        this.isVisible = visible;
        this.resumed = resumedState;
        this.onPause = onPause;
        this.started = startedState;
        this.scope = scope4;
        this.onStart = onStart4;
        this.stopped = onStop3;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        FocusRequester onPause = this.onPause;
        // Cases match values from the switch map, not raw event ordinals.
        int i = EnumSwitchMaps.$SwitchMap$la$q_2[event.ordinal()];
        MutableState mutableState = this.resumed;
        switch (i) {
            case 1: {
                CatalogViewModel cVM = this.panel;
                // A refetch starts only with skipCache set and no entries. A second loadFeed is
                // not started while contentJob reports true from isActive().
                if (cVM.skipCache && ((CatalogState) cVM.state.getValue()).entries.isEmpty()) {
                    Job job = cVM.contentJob;
                    if (job == null || !job.isActive()) cVM.loadFeed(true);
                }
                boolean isResumed = ((Boolean) mutableState.getValue()).booleanValue();
                // onPause runs only when resumed was set and the panel is not visible. A throwable
                // goes to ResultKt.createFailure, so resumed is still cleared below.
                if (isResumed && !isVisible) {
                    try {
                        app.compose.FocusRequests.requestFocus(onPause);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                // Cleared on every case 1 path, whether or not onPause ran.
                mutableState.setValue(Boolean.FALSE);
                break;
            }
            default: {
                // Only map values 2 and 3 act; any other event does nothing.
                switch (i) {
                    case 2: {
                        MutableState method = this.started;
                        boolean wasStarted = ((Boolean) method.getValue()).booleanValue();
                        // resumed is raised only if started was already true, and this happens
                        // before startAndContinue runs.
                        if (wasStarted) mutableState.setValue(Boolean.TRUE);
                        SearchScreenKt.startAndContinue(this.scope,
                                this.onStart, method, this.stopped, false);
                        break;
                    }

                    // Same call as case 2, but resumed is left untouched.
                    case 3:
                        SearchScreenKt.startAndContinue(this.scope,
                                this.onStart, this.started, this.stopped, false);
                        break;
                }
                break;
            }
        }
    }
}
