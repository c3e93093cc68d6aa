/*
 * Callback that passes the stored modifier to one of four functions, chosen by the class id given
 * at construction. Each call casts its first argument to q0.n_2 and forwards it along with
 * q0.o_2.f0(1).
 */
package app.playback2;

import app.playback3.SkeletonLayouts;

public final class PlayerActionFunction implements lg.f_2 {
    public final int $r8$classId;
    public final c1.l_2 $modifier;

    public PlayerActionFunction(c1.l_2 modifier, int changed, int classId) {
        this.$r8$classId = classId;
        this.$modifier = modifier;
    }

    @Override
    public final Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        ((Integer) changedArg).intValue();
        // Id 0 calls ScrimGradient, 1 skeletonScreen and 2 skeletonHeader. Any other id calls
        // skeletonWideCard.
        switch (this.$r8$classId) {
            case 0:
                int changedFlags = q0.o_2.f0(1);
                PlaybackUtils.ScrimGradient(this.$modifier, composer, changedFlags);
                break;
            case 1:
                int changedFlags2 = q0.o_2.f0(1);
                SkeletonLayouts.skeletonScreen(this.$modifier, composer, changedFlags2);
                break;
            case 2:
                int changedFlags3 = q0.o_2.f0(1);
                SkeletonLayouts.skeletonHeader(this.$modifier, composer, changedFlags3);
                break;
            default:
                int changedFlags4 = q0.o_2.f0(1);
                SkeletonLayouts.skeletonWideCard(this.$modifier, composer, changedFlags4);
                break;
        }
        return vf.b0_2.a;
    }
}
