/*
 * Action holding a flag and three untyped values whose meaning depends on kind. Kind 0 opens
 * profile creation, kind 1 raises a Boolean state and may switch search into input mode, kind 2
 * chains callbacks, kind 3 launches a cache clear, and any other kind hands a stream from the
 * source picker on. Each typed constructor fixes its own kind, and the generic one is the only way
 * to build kinds 0 and 3.
 */
package app.profile;

import android.content.Context;

import app.discover.SearchMode;
import app.playback3.ClearCacheAction;
import app.playback3.SourcePickerKt;
import app.playback3.SourcePresentation;

public final class StateActionTask implements lg.Action {
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final Object state;
    public final Object target;

    /**
     * run casts owner, state and target to the types of the chosen kind. The objects passed must
     * match that kind, or run throws ClassCastException.
     */
    public StateActionTask(boolean flag, Object owner, Object state, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.owner = owner;
        this.state = state;
        this.target = target;
    }

    public StateActionTask(lg.Action owner, boolean flag, lg.Action state, lg.Action target) {
        kind = 2;
        this.owner = owner;
        this.flag = flag;
        this.state = state;
        this.target = target;
    }

    public StateActionTask(boolean flag, q0.MutableState2 state, q0.MutableState2 target, q0.MutableState2 owner) {
        kind = 1;
        this.flag = flag;
        this.state = state;
        this.target = target;
        this.owner = owner;
    }

    public StateActionTask(boolean flag, lg.Function1 owner, SourcePresentation target, q0.MutableState2 state) {
        kind = 4;
        this.flag = flag;
        this.owner = owner;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0: {
                // All three conditions must hold: the Boolean in state is true, the
                // ProfilesUiState in target is not busy, and flag is false.
                if (((Boolean) ((q0.MutableState2) state).getValue()).booleanValue() &&
                        !((ProfilesUiState) ((q0.MutableState2) target).getValue()).busy &&
                        !flag) {
                    ((ProfileSelectionViewModel) owner).onAddProfileClick();
                }
                return vf.Unit.INSTANCE;
            }
            case 1: {
                ((q0.MutableState2) state).setValue(Boolean.TRUE);
                if (flag && !((Boolean) ((q0.MutableState2) target).getValue()).booleanValue()) {
                    ((q0.MutableState2) owner).setValue(SearchMode.SEARCH_INPUT);
                }
                return vf.Unit.INSTANCE;
            }
            case 2: {
                ((lg.Action) owner).run();
                // owner always runs first; flag then picks state when true or target when false.
                if (flag) {
                    ((lg.Action) state).run();
                } else {
                    ((lg.Action) target).run();
                }
                return vf.Unit.INSTANCE;
            }
            case 3: {
                if (flag) {
                    String cacheKey = (String) target;
                    Context context = (Context) state;
                    ClearCacheAction action = new ClearCacheAction(null, context, cacheKey);
                    wg.CoroutineLauncher.launch((bh.CoroutineScope) owner, null, 0, action, 3);
                }
                return vf.Unit.INSTANCE;
            }
            default: {
                if (flag) {
                    q0.MutableState2 sourcePickerVisibilityState = (q0.MutableState2) state;
                    // The picker state is set to false before the stream goes to the owner
                    // callback.
                    SourcePickerKt.setFlagValue(sourcePickerVisibilityState, false);
                    com.zenvaria.tv.data.model.Stream2 stream = ((SourcePresentation) target).stream;
                    ((lg.Function1) owner).invoke(stream);
                }
                return vf.Unit.INSTANCE;
            }
        }
    }
}
