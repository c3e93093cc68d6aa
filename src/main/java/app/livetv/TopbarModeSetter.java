package app.livetv;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import app.input.KeyCodeMapper;
import app.playback3.DpadAction;
import app.playback3.DpadActionResolver;
import kotlin.Unit;

/**
 * Moves focus to the top bar and stores a clamped index in the dwell state.
 */
public final class TopbarModeSetter implements Function0 {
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

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The resolved index is clamped to 0..maxIndex, so 7 with a maxIndex of 4 becomes 4.
        int clamped = KeyCodeMapper.clamp(DpadActionResolver.resolve(DpadAction.TV, this.$topbarOnly, true, true), 0, this.$maxIndex);
        this.$dwellState.setIntValue(clamped);
        this.$focusSection$delegate.setValue(ScreenSection.TOPBAR);
        return Unit.INSTANCE;
    }
}
