package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideGame;

/**
 * Both kinds make the same GameChannelsSection call with the fixed flag value 199681. changedFlags
 * is not stored.
 */
public final class LoadCallback implements kotlin.jvm.functions.Function2 {
    final public androidx.compose.foundation.lazy.LazyListState scrollState;
    final public androidx.compose.ui.focus.FocusRequester focusRequester;
    final public OpeningGate openingGate;
    final public kotlin.jvm.functions.Function1 onDismiss;
    final public int kind;
    final public kotlin.jvm.functions.Function2 onSelect;
    final public FootballGuideGame game;
    final public String title;

    public LoadCallback(final FootballGuideGame game, final androidx.compose.foundation.lazy.LazyListState scrollState, final String title, final androidx.compose.ui.focus.FocusRequester focusRequester, final OpeningGate gate, final kotlin.jvm.functions.Function2 onSelect, final kotlin.jvm.functions.Function1 onDismiss, final int changedFlags, final int kind) {
        this.kind = kind;
        this.game = game;
        this.scrollState = scrollState;
        this.title = title;
        this.focusRequester = focusRequester;
        this.openingGate = gate;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind){
            case 0: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                // o must be a androidx.compose.runtime.Composer, or the cast throws ClassCastException.
                GameChannels.GameChannelsSection(game, scrollState, title, focusRequester, openingGate, onSelect, onDismiss, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(199681));
                break;
            }
            default: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                GameChannels.GameChannelsSection(game, scrollState, title, focusRequester, openingGate, onSelect, onDismiss, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(199681));
                break;
            }
        }


        return kotlin.Unit.INSTANCE;
    }
}
