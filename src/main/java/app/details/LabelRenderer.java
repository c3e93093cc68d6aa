/*
 * Replays one of two composable calls on redraw, selected by caseIndex, which each constructor
 * fixes: case 0 calls DetailsScreenKt.DetailsBackdrop with the fraction, a Function0 and a
 * ComposableLambda, and case 1 calls BackdropKt.collectionSection with two strings, the fraction
 * and flags.
 */
package app.details;

import app.core.Unit;
import app.home.BackdropKt;
import app.jvm.functions.Function0;
import app.jvm.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.runtime.internal.ComposableLambda;
import app.ui.details.DetailsScreenKt;

public final class LabelRenderer implements Function2 {
    public final int caseIndex;
    public final float fraction;
    /**
     * Stored as Object; each branch casts first and second back to the types its constructor took,
     * so they stay tied to caseIndex.
     */
    public final Object first;
    public final Object second;
    public final int flags;

    public LabelRenderer(float fraction, Function0 first, ComposableLambda second, int flags) {
        caseIndex = 0;
        this.fraction = fraction;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Puts the fraction after both strings, unlike the other constructor.
     */
    public LabelRenderer(String first, String second, float fraction, int flags, int unused) {
        caseIndex = 1;
        this.first = first;
        this.second = second;
        this.fraction = fraction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerIn, Object changedIn) {
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) composerIn;
                ((Integer) changedIn).getClass();
                // flags with the lowest bit set: flags 0 gives 1.
                int changed = ComposerUtils.updateChangedFlags(flags | 1);
                ComposableLambda second = (ComposableLambda) this.second;
                DetailsScreenKt.DetailsBackdrop(fraction, (Function0) first, second, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerIn;
                ((Integer) changedIn).getClass();
                // This branch uses the fixed 385 instead of flags, which goes to collectionSection
                // as its own argument.
                int changed = ComposerUtils.updateChangedFlags(385);
                float fraction = this.fraction;
                int flags = this.flags;
                BackdropKt.collectionSection((String) first, (String) second, fraction, flags, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
