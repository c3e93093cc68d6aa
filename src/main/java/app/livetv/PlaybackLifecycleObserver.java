/*
 * Lifecycle observer for a live player that acts on the event ordinal. Ordinal 3 calls k on the
 * player. Ordinal 2 first works out whether a restricted channel is involved; it then either calls
 * l on the player or dispatches adult_session_required_on_resume. Finally it asks TvViewModel to
 * refresh channels once the loaded list is more than six hours old. Every other ordinal does
 * nothing.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import app.core.ProfileCooldown;

import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class PlaybackLifecycleObserver implements androidx.lifecycle.v_2 {
    public final ExoPlayer f$0;
    public final EnrichedChannel f$1;
    public final Set F$0;
    public final String F$1;
    public final TvViewModel F$2;
    public final Set F$3;
    public final Map F$4;
    public final q0.b1_2 F$5;
    public final lg.g_2[] F$6;
    public final q0.u0_2 F$7;

    public PlaybackLifecycleObserver(ExoPlayer exoPlayer, EnrichedChannel enrichedChannel, Set set, String profileId,
            TvViewModel tvViewModel, Set set2, Map map, q0.b1_2 mutableState, lg.g_2[] callbacks,
            q0.u0_2 stateHolder) {
        this.f$0 = exoPlayer;
        this.f$1 = enrichedChannel;
        this.F$0 = set;
        this.F$1 = profileId;
        this.F$2 = tvViewModel;
        this.F$3 = set2;
        this.F$4 = map;
        this.F$5 = mutableState;
        this.F$6 = callbacks;
        this.F$7 = stateHolder;
    }

    @Override
    public final void c(androidx.lifecycle.x_2 owner, androidx.lifecycle.o_2 event) {
        int ordinal = event.ordinal();
        ExoPlayer exoPlayer = this.f$0;
        switch (ordinal) {
            case 3:
                ((t4.f_2) exoPlayer).k();
                return;
            case 2: {
                q0.b1_2 mutableState = this.F$5;
                EnrichedChannel enrichedChannel = this.f$1;
                Set set = this.F$0;
                boolean z;
                // z is true when the channel itself passes CollectionUtils.isRestrictedChannel.
                // Otherwise z is true only when the string held in F$5 is non-null and is a member
                // of F$0.
                if (enrichedChannel == null || !CollectionUtils.isRestrictedChannel(set, this.F$3, this.F$4, enrichedChannel)) {
                    String str = (String) mutableState.getValue();
                    z = str != null && set.contains(str);
                } else {
                    z = true;
                }
                resume: {
                    // When F$5 holds null, neither branch below acts: l is not called and nothing
                    // is dispatched.
                    if (((String) mutableState.getValue()) != null) {
                        ConcurrentHashMap entries = ProfileCooldown.entries;
                        boolean coolingDown = ProfileCooldown.isCoolingDown(this.F$1);
                        Set codes = LivePlaybackHelper.ACCOUNT_ERROR_CODES;
                        // For example, a value set, z true and no cooldown for F$1 skips l and
                        // reaches the dispatch. A value set with z false, or an active cooldown,
                        // calls l and leaves the block.
                        if (!z || coolingDown) {
                            ((t4.f_2) exoPlayer).l();
                            break resume;
                        }
                    }
                    if (((String) mutableState.getValue()) != null && z) {
                        CollectionUtils.dispatchEvent(this.F$6, "adult_session_required_on_resume", true, true);
                    }
                }
                q0.u0_2 stateHolder = this.F$7;
                // The refresh check runs whichever way the session branch went, but only for a
                // loaded snapshot whose channels.b() collection is non-empty. An empty or unloaded
                // snapshot never triggers a refresh.
                if (((ChannelSnapshot) stateHolder.getValue()).isLoaded() && !((Collection) ((ChannelSnapshot) stateHolder.getValue()).channels.b()).isEmpty()) {
                    TvViewModel tvViewModel = this.F$2;
                    // 21600000 ms = 6 hours
                    if (tvViewModel.iptvRepository.timeSinceLastRefresh() > 21600000L) {
                        tvViewModel.startRefresh(false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
