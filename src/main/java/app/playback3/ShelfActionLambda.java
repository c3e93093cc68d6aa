/*
 * Redraws one of three loading placeholders chosen by kind. Kind 0 is a sized skeleton card, kind
 * 1 a skeleton poster card, and any other kind the loading dots. Each call passes the captured
 * scale and modifier with the flag value 1 through updateChangedFlags.
 */
package app.playback3;

import app.tv.lists.DetailScreens;
import c1.Modifier;
import c1.ModifierCompanion;
import lg.Function2;
import q0.Composer;
import q0.ComposerUtils;
import vf.Unit;

public final class ShelfActionLambda implements Function2 {
    public final int kind;
    public final float scale;
    public final Modifier target;

    public ShelfActionLambda(float scale, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.target = modifier;
        this.scale = scale;
    }

    /**
     * This constructor always makes kind 2, so the default branch's cast to ModifierCompanion
     * holds.
     */
    public ShelfActionLambda(ModifierCompanion modifier, float scale, int changed) {
        kind = 2;
        target = modifier;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer nextComposer = (Composer)composer;
        int nextChanged;
        switch (this.kind) {
            case 0:
                nextChanged = ComposerUtils.updateChangedFlags(1);
                SkeletonLayouts.skeletonSizedCard(this.scale, this.target, nextComposer, nextChanged);
                return Unit.INSTANCE;
            case 1:
                nextChanged = ComposerUtils.updateChangedFlags(1);
                SkeletonLayouts.skeletonPosterCard(this.scale, this.target, nextComposer, nextChanged);
                return Unit.INSTANCE;
            default:
                nextChanged = ComposerUtils.updateChangedFlags(1);
                // If the first constructor is given a kind other than 0 or 1 with a plain
                // Modifier, this cast throws ClassCastException.
                DetailScreens.LoadingDots((ModifierCompanion)this.target, this.scale, nextComposer, nextChanged);
                return Unit.INSTANCE;
        }
    }
}
