/*
 * Holds seventeen values for SourcePickerKt.WrongContentDialog and replays that dialog call when
 * invoked with an n_2 and an int. The values go out in the same order the constructor takes them,
 * which is also the order SourcesPanel passes to the dialog. Several neighbours share a type, such
 * as the four strings or the run of booleans, so swapping two of them compiles fine but silently
 * mixes, for example, the title and subtitle.
 */
package app.playback3;

import lg.Function0;
import lg.Function2;
import q0.n_2;
import q0.o_2;
import vf.Unit;

public final class OptionsPanel implements Function2 {
    public final boolean $wrongContent;
    public final boolean $showFilters;
    public final boolean $showWarning;
    public final boolean $compact;
    public final boolean $showStatus;
    public final String $titleText;
    public final String $subtitleText;
    public final String $footerText;
    public final String $statusText;
    public final boolean $busy;
    /**
     * May be null and is forwarded without a check, as is the organize callback.
     */
    public final Function0 $fetchMoreAction;
    public final boolean $canFetchMore;
    public final boolean $canSelectLast;
    public final Function0 $onBack;
    public final Function0 $organizeMoreAction;
    public final boolean $canOrganize;
    public final boolean $flagValue;

    public OptionsPanel(
            boolean wrongContent, boolean showFilters, boolean showWarning, boolean compact,
            boolean showStatus, String titleText, String subtitleText, String footerText,
            String statusText, boolean busy, Function0 fetchMoreAction, boolean canFetchMore,
            boolean canSelectLast, Function0 onBack, Function0 organizeMoreAction, boolean canOrganize,
            boolean flagValue, int $default) {
        this.$wrongContent = wrongContent;
        this.$showFilters = showFilters;
        this.$showWarning = showWarning;
        this.$compact = compact;
        this.$showStatus = showStatus;
        this.$titleText = titleText;
        this.$subtitleText = subtitleText;
        this.$footerText = footerText;
        this.$statusText = statusText;
        this.$busy = busy;
        this.$fetchMoreAction = fetchMoreAction;
        this.$canFetchMore = canFetchMore;
        this.$canSelectLast = canSelectLast;
        this.$onBack = onBack;
        this.$organizeMoreAction = organizeMoreAction;
        this.$canOrganize = canOrganize;
        this.$flagValue = flagValue;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 $composer = (n_2) p0;
        ((Number) p1).intValue();
        // No changed value is stored here, so the flags come from o_2.f0 applied to the constant 1
        // rather than to captured flags.
        int $changed = o_2.f0(1);
        SourcePickerKt.WrongContentDialog(this.$wrongContent, this.$showFilters, this.$showWarning, this.$compact, this.$showStatus, this.$titleText, this.$subtitleText, this.$footerText, this.$statusText, this.$busy, this.$fetchMoreAction, this.$canFetchMore, this.$canSelectLast, this.$onBack, this.$organizeMoreAction, this.$canOrganize, this.$flagValue, $composer, $changed);
        return Unit.INSTANCE;
    }
}
