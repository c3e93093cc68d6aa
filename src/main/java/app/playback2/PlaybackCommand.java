/*
 * Compose content lambda that renders one row from captured title, subtitle, selection flag and
 * click handler. The constructor used sets $variant. Variant 0 draws
 * PlaybackUtils.SelectableItemCard and variant 1 draws SearchScreenKt.SettingsRow. Both receive
 * the same captured values.
 */
package app.playback2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.playback.SearchScreenKt;

public final class PlaybackCommand implements Function2 {
    public final int $$changed;
    public final Function0 $onClick;
    public final int $variant;
    public final String $subtitle;
    public final String $title;
    public final boolean $selected;

    /**
     * Sets variant 0. The order is title, subtitle, selected.
     */
    public PlaybackCommand(String str, String str2, boolean z, Function0 function0, int i) {
        this.$variant = 0;
        this.$title = str;
        this.$subtitle = str2;
        this.$selected = z;
        this.$onClick = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // $$changed is passed with its lowest bit forced on. Example: 6 becomes 7, and 7
                // stays 7. The second invoke argument is unboxed but not otherwise used.
                int a = q0.o_2.f0(this.$$changed | 1);
                String str = this.$subtitle;
                Function0 function0 = this.$onClick;
                PlaybackUtils.SelectableItemCard(a, this.$title, str, function0, composer, this.$selected);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = q0.o_2.f0(this.$$changed | 1);
                String str2 = this.$subtitle;
                Function0 function02 = this.$onClick;
                SearchScreenKt.SettingsRow(a2, this.$title, str2, function02, composer2, this.$selected);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets variant 1. The order is title, selected, subtitle, which differs from the other
     * constructor.
     */
    public PlaybackCommand(String str, boolean z, String str2, Function0 function0, int i) {
        this.$variant = 1;
        this.$title = str;
        this.$selected = z;
        this.$subtitle = str2;
        this.$onClick = function0;
        this.$$changed = i;
    }
}
