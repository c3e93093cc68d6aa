/*
 * Suspend block that clears every entry of ChannelHealthStore's prefs when the captured
 * StableV2Assignment is not regular, and otherwise leaves them untouched. v clones the block for a
 * new continuation, and n casts its first argument to wg.a0_2, builds that clone and runs z once.
 */
package app.livetv;

public final class PrefsClearer extends cg.i_2 implements lg.f_2 {
    public final StableV2Assignment $assignment;
    public final ChannelHealthStore $healthStore;

    public PrefsClearer(StableV2Assignment stableV2Assignment, ChannelHealthStore channelHealthStore, ag.d_2 continuation) {
        super(2, continuation);
        this.$assignment = stableV2Assignment;
        this.$healthStore = channelHealthStore;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new PrefsClearer(this.$assignment, this.$healthStore, continuation);
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        PrefsClearer prefsClearer = (PrefsClearer) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        prefsClearer.z(unit);
        return unit;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // A regular assignment keeps all stored health data. Only a non-regular one wipes the
        // whole prefs store, not selected keys.
        if (!this.$assignment.isRegular) {
            this.$healthStore.prefs.edit().clear().apply();
        }
        return vf.b0_2.a;
    }
}
