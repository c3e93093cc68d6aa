/*
 * Looks up a case number for each lifecycle event in EnumSwitchMaps and acts on resumed and
 * started flags kept in state holders. Case 1 may start a fresh feed load, calls onPause.a() when
 * the panel was resumed but is not visible, and then clears resumed. Cases 2 and 3 both call
 * SearchScreenKt.startAndContinue with the shared scope, start action and started/stopped holders.
 * Any other case does nothing.
 */
package app.discover;

import androidx.leanback.transition.c_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.x_2;
import app.playback.SearchScreenKt;
import g1.d_2;
import g1.m_2;
import q0.d0_2;
import q0.u0_2;
import wg.m1_2;
import y1.b2_2;

// LifecycleEventObserver responding to the panel lifecycle events
public final class PanelLifecycleObserver implements v_2 {
    public final b2_2 scope;
    public final d_2 onStart;
    public final u0_2 stopped;
    public final u0_2 resumed;
    public final m_2 onPause;
    public final u0_2 started;
    public final CatalogViewModel panel;
    public final boolean isVisible;

    public PanelLifecycleObserver(CatalogViewModel panel, boolean visible, d0_2 composeState,
            u0_2 resumedState, m_2 onPause, u0_2 startedState,
            b2_2 scope4, d_2 onStart4, u0_2 onStop3) {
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
    public final void c(x_2 source, o_2 event) {
        m_2 onPause = this.onPause;
        int i = EnumSwitchMaps.$SwitchMap$la$q_2[event.ordinal()];
        u0_2 mutableState = this.resumed;
        switch (i) {
            case 1: {
                CatalogViewModel cVM = this.panel;
                // Reloads only when skipCache is set and the entries are empty, and either there
                // is no content job or contentJob.c() returns false.
                if (cVM.skipCache && ((CatalogState) cVM.state.getValue()).entries.isEmpty()) {
                    m1_2 job = cVM.contentJob;
                    if (job == null || !job.c()) cVM.loadFeed(true);
                }
                boolean isResumed = ((Boolean) mutableState.getValue()).booleanValue();
                if (isResumed && !isVisible) {
                    try {
                        onPause.a();
                    } catch (Throwable th) {
                        // The throwable is caught and handed to c_2.l instead of leaving the
                        // method, so execution reaches the reset of resumed.
                        c_2.l(th);
                    }
                }
                // Cleared on every case-1 event, whether or not onPause ran.
                mutableState.setValue(Boolean.FALSE);
                break;
            }
            default: {
                // Only 2 and 3 are handled here; other values leave both switches with no effect.
                switch (i) {
                    case 2: {
                        u0_2 method = this.started;
                        boolean wasStarted = ((Boolean) method.getValue()).booleanValue();
                        // resumed is set true only when started already holds true; this branch
                        // never sets it false.
                        if (wasStarted) mutableState.setValue(Boolean.TRUE);
                        SearchScreenKt.startAndContinue(this.scope,
                                this.onStart, method, this.stopped, false);
                        break;
                    }

                    // Same call as case 2, but resumed is not touched.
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
