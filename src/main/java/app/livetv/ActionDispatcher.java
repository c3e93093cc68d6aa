/*
 * Renders one of four indicator composables, chosen by the variant fixed at construction, from a
 * stored boolean flag and modifier. Each invocation casts its first argument to the Compose
 * Composer and passes it on with a value computed by q0.o_2.f0, then returns Unit.
 */
package app.livetv;

import androidx.compose.runtime.Composer;
import app.playback3.SkeletonLayouts;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function2 {
    public final int variant;
    public final boolean hasAudioSeekableRange;
    public final c1.l_2 modifier;

    public ActionDispatcher(boolean z, c1.l_2 modifier, int changed, int i) {
        this.variant = i;
        this.hasAudioSeekableRange = z;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Variants 0, 1 and 2 each select their own indicator; any other value, such as 3 or -1,
        // falls through to the skeleton indicator.
        switch (this.variant) {
            case 0:
                boolean z = this.hasAudioSeekableRange;
                c1.l_2 modifier = this.modifier;
                int f0 = q0.o_2.f0(1);
                CollectionUtils.ToggleIndicator(z, modifier, composer, f0);
                return Unit.INSTANCE;
            case 1:
                boolean z2 = this.hasAudioSeekableRange;
                c1.l_2 modifier2 = this.modifier;
                int f02 = q0.o_2.f0(1);
                BrowseMenuKt.BrowseIndicator(z2, modifier2, composer, f02);
                return Unit.INSTANCE;
            case 2:
                boolean z3 = this.hasAudioSeekableRange;
                c1.l_2 modifier3 = this.modifier;
                int f03 = q0.o_2.f0(1);
                MenuKt.MenuIndicator(z3, modifier3, composer, f03);
                return Unit.INSTANCE;
            default:
                boolean z4 = this.hasAudioSeekableRange;
                c1.l_2 modifier4 = this.modifier;
                // Unlike the other three branches, this one passes 49 rather than 1 to q0.o_2.f0.
                int f04 = q0.o_2.f0(49);
                SkeletonLayouts.SkeletonIndicator(z4, modifier4, composer, f04);
                return Unit.INSTANCE;
        }
    }
}
