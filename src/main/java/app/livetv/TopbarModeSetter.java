/*
 * Moves focus to the top bar. It resolves an index for DpadAction.TV with $topbarOnly and two true
 * flags, and passes it through KeyCodeMapper.clamp with bounds 0 and $maxIndex. It stores that
 * value in the dwell state, then sets the focus section to TOPBAR.
 */
package app.livetv;

import app.compose.runtime.MutableIntState;
import app.compose.runtime.MutableState;
import app.functions.Action;
import app.input.KeyCodeMapper;
import app.playback3.DpadAction;
import app.playback3.DpadActionResolver;
import app.types.Unit;

public final class TopbarModeSetter implements Action {
    public final boolean $topbarOnly;
    public final int $maxIndex;
    public final MutableIntState $dwellState;
    public final MutableState $focusSection$delegate;

    public TopbarModeSetter(boolean z, int i, MutableIntState mutableIntState, MutableState mutableState) {
        this.$topbarOnly = z;
        this.$maxIndex = i;
        this.$dwellState = mutableIntState;
        this.$focusSection$delegate = mutableState;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        int clamped = KeyCodeMapper.clamp(DpadActionResolver.resolve(DpadAction.TV, this.$topbarOnly, true, true), 0, this.$maxIndex);
        this.$dwellState.setIntValue(clamped);
        this.$focusSection$delegate.setValue(ScreenSection.TOPBAR);
        return Unit.INSTANCE;
    }
}
