/*
 * Holds one LaunchState, three callbacks and changed flags. On invoke it replays
 * StorageGateKt.StorageGate with them and the passed Composer. $tab selects one of three branches,
 * but each branch makes the identical call, so the result does not depend on $tab.
 */
package app.playback3;

import app.sync3.LaunchState;
import app.tv.lists.StorageGateKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class ScaffoldWrapper implements Function2 {
    public final LaunchState $state;
    /**
     * Flags from the call being replayed; every branch uses them as the base value it ORs with 1.
     */
    public final int $$changed;
    public final int $tab;
    public final Function0 $onGranted;
    public final Function0 $onDenied;
    public final Function0 $onSettings;

    /**
     * Arguments are stored as given. Nothing limits tab, and any value other than 0 or 1 reaches
     * the default branch.
     */
    public ScaffoldWrapper(LaunchState state, Function0 onGranted, Function0 onDenied, Function0 onSettings, int changed, int tab) {
        this.$tab = tab;
        this.$state = state;
        this.$onGranted = onGranted;
        this.$onDenied = onDenied;
        this.$onSettings = onSettings;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each branch forces bit 0 on the stored flags before updateChangedFlags.
        switch (this.$tab) {
            case 0: {
                Composer $composer = (Composer) p0;
                ((Number) p1).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                StorageGateKt.StorageGate(this.$state, this.$onGranted, this.$onDenied, this.$onSettings, $composer, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) p0;
                ((Number) p1).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                StorageGateKt.StorageGate(this.$state, this.$onGranted, this.$onDenied, this.$onSettings, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) p0;
                ((Number) p1).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                StorageGateKt.StorageGate(this.$state, this.$onGranted, this.$onDenied, this.$onSettings, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
