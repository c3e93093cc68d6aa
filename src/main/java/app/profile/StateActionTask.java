package app.profile;

import android.content.Context;

import app.discover.SearchMode;
import app.playback3.ClearCacheAction;
import app.playback3.SourcePickerKt;
import app.playback3.SourcePresentation;

/**
 * The constructors fix kind at 2, 1 and 4, and the five-argument one takes it as given. run casts
 * owner, state and target differently for each kind, so a kind paired with the wrong objects
 * throws ClassCastException.
 */
public final class StateActionTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final Object state;
    public final Object target;

    public StateActionTask(boolean flag, Object owner, Object state, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.owner = owner;
        this.state = state;
        this.target = target;
    }

    public StateActionTask(kotlin.jvm.functions.Function0 owner, boolean flag, kotlin.jvm.functions.Function0 state, kotlin.jvm.functions.Function0 target) {
        kind = 2;
        this.owner = owner;
        this.flag = flag;
        this.state = state;
        this.target = target;
    }

    public StateActionTask(boolean flag, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState target, androidx.compose.runtime.MutableState owner) {
        kind = 1;
        this.flag = flag;
        this.state = state;
        this.target = target;
        this.owner = owner;
    }

    public StateActionTask(boolean flag, kotlin.jvm.functions.Function1 owner, SourcePresentation target, androidx.compose.runtime.MutableState state) {
        kind = 4;
        this.flag = flag;
        this.owner = owner;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Add-profile starts only when the state flag is set, the UI is not busy and flag
                // is false.
                if (((Boolean) ((androidx.compose.runtime.MutableState) state).getValue()).booleanValue() &&
                        !((ProfilesUiState) ((androidx.compose.runtime.MutableState) target).getValue()).busy &&
                        !flag) {
                    ((ProfileSelectionViewModel) owner).onAddProfileClick();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ((androidx.compose.runtime.MutableState) state).setValue(Boolean.TRUE);
                if (flag && !((Boolean) ((androidx.compose.runtime.MutableState) target).getValue()).booleanValue()) {
                    ((androidx.compose.runtime.MutableState) owner).setValue(SearchMode.SEARCH_INPUT);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ((kotlin.jvm.functions.Function0) owner).invoke();
                if (flag) {
                    ((kotlin.jvm.functions.Function0) state).invoke();
                } else {
                    ((kotlin.jvm.functions.Function0) target).invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // Cache clearing is launched in owner's scope only when flag is true; target is
                // the cache key and state the context.
                if (flag) {
                    String cacheKey = (String) target;
                    Context context = (Context) state;
                    ClearCacheAction action = new ClearCacheAction(null, context, cacheKey);
                    kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) owner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, action);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                if (flag) {
                    androidx.compose.runtime.MutableState sourcePickerVisibilityState = (androidx.compose.runtime.MutableState) state;
                    // The source picker is hidden before the chosen stream is handed to the
                    // callback.
                    SourcePickerKt.setFlagValue(sourcePickerVisibilityState, false);
                    com.zenvaria.tv.data.model.Stream2 stream = ((SourcePresentation) target).stream;
                    ((kotlin.jvm.functions.Function1) owner).invoke(stream);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
