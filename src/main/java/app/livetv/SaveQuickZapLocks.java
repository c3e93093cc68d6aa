/*
 * Adds a set of channel ids to, or removes them from, a profile's stored quick-zap lock list
 * during a preferences edit. n builds a fresh instance through v, which copies the captured values
 * and keeps the preferences in L$0, then runs z. z reads the list, changes it and writes it back.
 */
package app.livetv;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SaveQuickZapLocks extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final String $profileId;
    public final boolean $unlock;
    public final LinkedHashSet $channelIds;

    public SaveQuickZapLocks(String profileId, boolean unlock, LinkedHashSet channelIds, ag.d_2 continuation) {
        super(2, continuation);
        this.$profileId = profileId;
        this.$unlock = unlock;
        this.$channelIds = channelIds;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 preferences = (w3.b_2) obj;
        SaveQuickZapLocks saveQuickZapLocks = (SaveQuickZapLocks) v((ag.d_2) obj2, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        saveQuickZapLocks.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        boolean unlock = this.$unlock;
        LinkedHashSet channelIds = this.$channelIds;
        SaveQuickZapLocks saveQuickZapLocks = new SaveQuickZapLocks(this.$profileId, unlock, channelIds, continuation);
        saveQuickZapLocks.L$0 = obj;
        return saveQuickZapLocks;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        String profileId = this.$profileId;
        // The key is profile_, then the profile id, then _quick_zap_locked_channels_v1, so each
        // profile keeps its own list; a null id yields the text null in the key.
        Set lockedIds = wf.o_2.B0((Iterable) PlayerScreenKt.parseIdList((String) mutablePreferences
                .d(ua.e4.t0("profile_" + profileId + "_quick_zap_locked_channels_v1"))));
        Iterable channelIds = this.$channelIds;
        // Example: stored a and b with channel ids b and c give a, b, c when locking and only a
        // when unlocking; re-adding a present id or removing an absent one changes nothing.
        if (this.$unlock) {
            for (String id : (Iterable<String>) channelIds) {
                lockedIds.remove(id);
            }
        } else {
            for (String id : (Iterable<String>) channelIds) {
                lockedIds.add(id);
            }
        }
        // This key must match the one read above, or the change lands in another entry.
        mutablePreferences.g(ua.e4.t0("profile_" + profileId + "_quick_zap_locked_channels_v1"),
                PlayerScreenKt.joinIds(lockedIds));
        return vf.b0_2.a;
    }
}
