/*
 * Re-runs one of two card renderers from MatchUiKt with arguments captured at construction; mode
 * picks the card, and target supplies the item it shows.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;
import com.zenvaria.tv.data.repository.FootballGuideChannelOption;

public final class RepositoryTask implements functions.Function2 {
    /**
     * A mode of 0 selects BroadcasterCard, and any other value selects ChannelOptionCard.
     */
    public final int mode;
    /**
     * Must be a FootballGuideChannelOption when mode is 0 and a FootballGuideBroadcaster
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public final Object target;
    public final boolean refresh;
    public final long timeoutMs;
    public final focus.FocusRequester focusRequester;
    public final functions.Function1 onChange;
    public final functions.Action onDone;

    public RepositoryTask(Object target, boolean refresh, long timeoutMs, focus.FocusRequester focusRequester,
            functions.Function1 onChange, functions.Action onDone, int changed, int mode) {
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
        switch (this.mode) {
            case 0: {
                runtime.Composer composer = (runtime.Composer) value1;
                // The flags come from the constant 1 each time; only the composer varies between
                // calls, and the other arguments are fixed at construction.
                int flags = runtime.ComposerUtils.updateChangedFlags(1);
                FootballGuideChannelOption option = (FootballGuideChannelOption) this.target;
                MatchUiKt.BroadcasterCard(option, this.refresh, this.timeoutMs, this.focusRequester, this.onChange, this.onDone, composer, flags);
                return stdlib.Unit.INSTANCE;
            }
            default: {
                runtime.Composer composer = (runtime.Composer) value1;
                int flags = runtime.ComposerUtils.updateChangedFlags(1);
                FootballGuideBroadcaster broadcaster = (FootballGuideBroadcaster) this.target;
                // Uses the same argument order as the other branch; only the card and the target
                // type differ.
                MatchUiKt.ChannelOptionCard(broadcaster, this.refresh, this.timeoutMs, this.focusRequester, this.onChange, this.onDone, composer, flags);
                return stdlib.Unit.INSTANCE;
            }
        }
    }
}
