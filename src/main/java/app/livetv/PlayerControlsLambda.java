/*
 * Composable body that passes every stored field to BrowseMenuKt.PlayerPanel, in the order the
 * constructor received them, and adds the composer and two ints. The int given as the second
 * argument is unboxed and then discarded, so the output of each call depends only on the fields
 * fixed at construction.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import com.zenvaria.tv.data.model.ChannelDetails;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerControlsLambda implements Function2 {
    public final EnrichedChannel config;
    public final Set ids;
    public final ExoPlayer player;
    public final boolean isLoading;
    public final boolean isPlaying;
    public final boolean showProgress;
    public final boolean showSubtitle;
    public final boolean showTitle;
    public final int count;
    public final int heightDp;
    public final int selectedIndex;
    public final int widthDp;
    public final ChannelDetails item;
    public final Function1 onSelect;
    public final Function0 onChange;
    public final Function0 onDismiss;
    public final lg.g_2 controls;
    public final long positionMs;
    public final c1.l_2 modifier;

    /**
     * The two Function0 parameters go to onDismiss and then to onChange, and the last two ints
     * become widthDp and heightDp. PlayerPanel receives them in this same order, so a new argument
     * has to be added at the matching position in both.
     */
    public PlayerControlsLambda(ExoPlayer exoPlayer, EnrichedChannel enrichedChannel, long j, ChannelDetails channelDetails, Set set, Function1 function1, Function0 action, int i, Function0 action2, boolean z, int i2, boolean z2, boolean z3, boolean z4, lg.g_2 function3, boolean z5, c1.l_2 modifier, int i3, int i4) {
        this.player = exoPlayer;
        this.config = enrichedChannel;
        this.positionMs = j;
        this.item = channelDetails;
        this.ids = set;
        this.onSelect = function1;
        this.onDismiss = action;
        this.selectedIndex = i;
        this.onChange = action2;
        this.isPlaying = z;
        this.count = i2;
        this.showTitle = z2;
        this.showSubtitle = z3;
        this.showProgress = z4;
        this.controls = function3;
        this.isLoading = z5;
        this.modifier = modifier;
        this.widthDp = i3;
        this.heightDp = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // Only widthDp has its lowest bit forced on before q0.o_2.f0, so 6 becomes 7 and 7 stays
        // 7; heightDp goes in unchanged.
        int updateChangedFlags = q0.o_2.f0(this.widthDp | 1);
        int updateChangedFlags2 = q0.o_2.f0(this.heightDp);
        ExoPlayer exoPlayer = this.player;
        EnrichedChannel enrichedChannel = this.config;
        long j = this.positionMs;
        ChannelDetails channelDetails = this.item;
        Set set = this.ids;
        Function1 function1 = this.onSelect;
        Function0 action = this.onDismiss;
        int i = this.selectedIndex;
        Function0 action2 = this.onChange;
        boolean z = this.isPlaying;
        int i2 = this.count;
        boolean z2 = this.showTitle;
        boolean z3 = this.showSubtitle;
        boolean z4 = this.showProgress;
        lg.g_2 function3 = this.controls;
        boolean z5 = this.isLoading;
        c1.l_2 modifier = this.modifier;
        int i3 = updateChangedFlags;
        int i4 = updateChangedFlags2;
        BrowseMenuKt.PlayerPanel(exoPlayer, enrichedChannel, j, channelDetails, set, function1, action, i, action2, z, i2, z2, z3, z4, function3, z5, modifier, composer, i3, i4);
        return Unit.INSTANCE;
    }
}
