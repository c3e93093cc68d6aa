/*
 * Wraps a status chip so it can be composed later. It captures a name, two long values and a flags
 * value. When invoked with a Composer, it calls SettingsScreensKt.statusChip if $r8$classId is 0,
 * or PlayerRunner.statusChip otherwise, with the same arguments.
 */
package app.settings;

import app.compose.Composer;
import app.compose.ComposerUtils;
import app.function.Function2;
import app.livetv.PlayerRunner;
import app.util.Unit;

public final class TimedActionRunner implements Function2 {
    public final String $name;
    public final long $onClick;
    public final long $onLongClick;
    public final int $r8$classId;
    public final int $state;

    public TimedActionRunner(String str, long j, long j2, int i, int i2) {
        this.$r8$classId = i2;
        this.$name = str;
        this.$onClick = j;
        this.$onLongClick = j2;
        this.$state = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The flags value passed on is $state with its lowest bit set, e.g. 4 becomes 5;
                // the Integer argument is unboxed but not used.
                int iF0 = ComposerUtils.updateChangedFlags(this.$state | 1);
                SettingsScreensKt.statusChip(this.$name, this.$onClick, this.$onLongClick, composer, iF0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iF02 = ComposerUtils.updateChangedFlags(this.$state | 1);
                PlayerRunner.statusChip(this.$name, this.$onClick, this.$onLongClick, composer2, iF02);
                return Unit.INSTANCE;
        }
    }
}
