/*
 * Wraps a back button so Compose can call it again for recomposition with the captured action and
 * modifier. It takes the composer and an Integer as its two arguments.
 */
package app.playback3;

import c1.Modifier;
import lg.Action;
import lg.Function2;
import q0.Composer;
import q0.ComposerUtils;
import vf.Unit;

public final class ComposeLambda implements Function2 {
    public final int kind;
    public final Action action;
    public final Modifier holder;
    public final int changedBits;

    public ComposeLambda(Action action, Modifier holder, int changedBits, int kind) {
        this.kind = kind;
        this.action = action;
        this.holder = holder;
        this.changedBits = changedBits;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The lowest bit of the captured flags is set before they go through
                // updateChangedFlags and on to BackButton. For example, captured bits 6 become 7.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(changedBits | 1);
                BackButtonKt.BackButton(action, holder, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = ComposerUtils.updateChangedFlags(changedBits | 1);
                BackButtonKt.BackButton(action, holder, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
