/*
 * Function2 that draws one of two row composables from values captured at construction. Variant 0
 * draws a team-name row from a FootballGuideEntity, and variant 1 draws a toggle row from a
 * String. invoke picks the branch by variant and always returns Unit.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import widgets.ToggleRowKt;

public final class StepAction implements Function2 {
    public final int variant;
    /**
     * Holds a FootballGuideEntity for variant 0 and a String for variant 1. invoke casts it
     * according to variant, so storing the wrong type throws ClassCastException.
     */
    public final Object content;
    public final c1.l_2 modifier;
    public final boolean selected;
    public final boolean focused;
    public final int value;

    // The first argument is not read; this constructor always builds the second variant.
    public StepAction(int variantId, int value, c1.l_2 modifier, String content, boolean selected, boolean focused) {
        this.variant = 1;
        this.content = content;
        this.modifier = modifier;
        this.selected = selected;
        this.focused = focused;
        this.value = value;
    }

    /**
     * Builds variant 0; invoke later ORs value with 1 before passing it to q0.o_2.f0.
     */
    public StepAction(FootballGuideEntity content, boolean selected, boolean focused, c1.l_2 modifier, int value) {
        this.variant = 0;
        this.content = content;
        this.selected = selected;
        this.focused = focused;
        this.modifier = modifier;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // obj2 must be an Integer or the cast on the next line throws; its value is never
                // used.
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                // Example: value 6 gives 6 | 1 = 7, which is passed to f0.
                int changed = q0.o_2.f0(this.value | 1);
                boolean focused = this.focused;
                c1.l_2 modifier = this.modifier;
                MatchUiKt.TeamNameRow((FootballGuideEntity) this.content, this.selected, focused, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                // Unlike variant 0, f0 always receives the constant 1 here, and value goes to
                // ToggleRow as a separate argument.
                int changed = q0.o_2.f0(1);
                boolean focused = this.focused;
                int value = this.value;
                String text = (String) this.content;
                ToggleRowKt.ToggleRow(changed, value, this.modifier, text, composer, this.selected, focused);
                return Unit.INSTANCE;
            }
        }
    }
}
