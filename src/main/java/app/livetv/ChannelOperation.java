/*
 * Captures the arguments for BrowseMenuKt.VariantCard and replays them each time it is invoked
 * with a Composer and an integer. Every call draws the same card from the same captured inputs.
 * Before each call, the stored change value goes through ComposerUtils.readBits.
 */
package app.livetv;

import app.compose.runtime.Composer;
import app.compose.runtime.ComposerUtils;
import app.compose.ui.Modifier;
import app.functions.Action;
import app.functions.Function1;
import app.functions.Function2;
import app.types.Unit;
import com.zenvaria.tv.data.model.ChannelDetails;

public final class ChannelOperation implements Function2 {
    public final int $$changed;
    public final ChannelDetails $channel;
    public final Action $onAdd;
    public final EnrichedChannel $provider;
    public final Modifier $rememberRepeatingPreference;
    public final int $selectedIndex;
    public final Function1 $snapshot;
    public final long $sourceCustomPlaylist;
    public final boolean $useTitleRail;

    public ChannelOperation(EnrichedChannel enrichedChannel, long j, ChannelDetails channelDetails, boolean z, Function1 function1, int i, Action action, Modifier modifier, int i2) {
        this.$provider = enrichedChannel;
        this.$sourceCustomPlaylist = j;
        this.$channel = channelDetails;
        this.$useTitleRail = z;
        this.$snapshot = function1;
        this.$selectedIndex = i;
        this.$onAdd = action;
        this.$rememberRepeatingPreference = modifier;
        this.$$changed = i2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit of the captured value is set before readBits, so a captured 6 becomes 7 and
        // a captured 7 stays 7.
        int readBits = ComposerUtils.readBits(this.$$changed | 1);
        BrowseMenuKt.VariantCard(this.$provider, this.$sourceCustomPlaylist, this.$channel, this.$useTitleRail, this.$snapshot, this.$selectedIndex, this.$onAdd, this.$rememberRepeatingPreference, composer, readBits);
        return Unit.INSTANCE;
    }
}
