/*
 * Wraps one call of a stored Function1 on a stored AudioTrackInfo as a no-argument Function0 that
 * returns Unit.
 */
package app.playback2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RunnableAction implements Function0 {
    public final Function1 $aspectRatioModeEntity;
    public final AudioTrackInfo $onAspectRatioModeSelected;
    public final int $r8$classId;

    public RunnableAction(Function1 aspectRatioModeEntity, AudioTrackInfo onAspectRatioModeSelected, int classId) {
        this.$r8$classId = classId;
        this.$aspectRatioModeEntity = aspectRatioModeEntity;
        this.$onAspectRatioModeSelected = onAspectRatioModeSelected;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the classId given to the constructor has no effect.
        switch (this.$r8$classId) {
            case 0:
                this.$aspectRatioModeEntity.invoke(this.$onAspectRatioModeSelected);
                return Unit.INSTANCE;
            default:
                this.$aspectRatioModeEntity.invoke(this.$onAspectRatioModeSelected);
                return Unit.INSTANCE;
        }
    }
}
