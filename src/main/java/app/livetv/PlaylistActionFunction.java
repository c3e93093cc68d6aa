/*
 * Deferred call to PlayerRunner.ProgramGuideRow with the channel, program, entry list, index,
 * flags, timestamp and two callbacks captured at construction; each call of n repeats the same
 * call with the same stored values.
 */
package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;
import java.util.List;

public final class PlaylistActionFunction implements lg.f_2 {
    public final EnrichedChannel playlist;
    public final EpgProgram item;
    public final List entries;
    public final int index;
    public final boolean isSelected;
    public final long timestamp;
    public final boolean isActive;
    public final lg.a_2 onSelect;
    public final lg.d_2 onDismiss;

    public PlaylistActionFunction(EnrichedChannel playlist, EpgProgram item, List entries, int index, boolean isSelected, long timestamp, boolean isActive, lg.a_2 onSelect, lg.d_2 onDismiss, int changed) {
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
    public final Object n(Object $composer, Object $changed) {
        q0.n_2 composer = (q0.n_2) $composer;
        ((Number) $changed).intValue();
        // The int after the composer is always f0(1), a fixed value that depends on nothing the
        // instance stores and not on the incoming $changed.
        int changed = q0.o_2.f0(1);
        PlayerRunner.ProgramGuideRow(this.playlist, this.item, this.entries, this.index, this.isSelected, this.timestamp, this.isActive, this.onSelect, this.onDismiss, composer, changed);
        return vf.b0_2.a;
    }
}
