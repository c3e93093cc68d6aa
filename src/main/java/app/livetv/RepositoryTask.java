package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;
import com.zenvaria.tv.data.repository.FootballGuideChannelOption;

/**
 * Renders one of two cards depending on mode, passing the captured arguments through with the
 * composer given as value1; value2 is never read.
 */
public final class RepositoryTask implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object target;
    public final boolean refresh;
    public final long timeoutMs;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlin.jvm.functions.Function0 onDone;

    public RepositoryTask(Object target, boolean refresh, long timeoutMs, androidx.compose.ui.focus.FocusRequester focusRequester,
            kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onDone, int changed, int mode) {
        this.mode = mode;
        this.target = target;
        this.refresh = refresh;
        this.timeoutMs = timeoutMs;
        this.focusRequester = focusRequester;
        this.onChange = onChange;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        // The cast of target depends on mode: 0 expects a FootballGuideChannelOption and any other
        // value expects a FootballGuideBroadcaster. A mismatch throws ClassCastException.
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value1;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                FootballGuideChannelOption option = (FootballGuideChannelOption) this.target;
                MatchUiKt.BroadcasterCard(option, this.refresh, this.timeoutMs, this.focusRequester, this.onChange, this.onDone, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) value1;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                FootballGuideBroadcaster broadcaster = (FootballGuideBroadcaster) this.target;
                MatchUiKt.ChannelOptionCard(broadcaster, this.refresh, this.timeoutMs, this.focusRequester, this.onChange, this.onDone, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
