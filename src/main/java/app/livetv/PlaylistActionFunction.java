package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;
import java.util.List;

/**
 * Calls PlayerRunner.ProgramGuideRow again with the arguments captured at construction, in the
 * same order.
 */
public final class PlaylistActionFunction implements kotlin.jvm.functions.Function2 {
    public final EnrichedChannel playlist;
    public final EpgProgram item;
    public final List entries;
    public final int index;
    public final boolean isSelected;
    public final long timestamp;
    public final boolean isActive;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final kotlin.jvm.functions.Function1 onDismiss;

    /**
     * The trailing changed argument is not stored.
     */
    public PlaylistActionFunction(EnrichedChannel playlist, EpgProgram item, List entries, int index, boolean isSelected, long timestamp, boolean isActive, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function1 onDismiss, int changed) {
        this.playlist = playlist;
        this.item = item;
        this.entries = entries;
        this.index = index;
        this.isSelected = isSelected;
        this.timestamp = timestamp;
        this.isActive = isActive;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $composer;
        ((Number) $changed).intValue();
        // Incoming $changed is ignored; the flags always come from androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), never from a
        // captured value.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerRunner.ProgramGuideRow(this.playlist, this.item, this.entries, this.index, this.isSelected, this.timestamp, this.isActive, this.onSelect, this.onDismiss, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
