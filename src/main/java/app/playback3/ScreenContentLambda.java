/*
 * Holds every argument of one content section so Compose can redraw it by calling
 * ExchangeException.render again with the same values. No logic runs here beyond building the
 * flags: invoke forwards the captured fields in the order render expects.
 */
package app.playback3;

import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.SyncState;
import c1.ModifierCompanion;
import lg.Function2;
import q0.Composer;
import q0.ComposerUtils;
import vf.Unit;
import y0.ComposableLambda;

public final class ScreenContentLambda implements Function2 {
    public final DpadAction repository;
    public final boolean flag;
    public final int shelfIndex;
    public final Profile item;
    public final int count;
    public final String title;
    public final SyncState source;
    public final boolean enabled;
    public final float scale;
    public final ModifierCompanion target;
    public final ComposableLambda callbacks;
    public final int extraIndex;
    public final int changedBits;

    public ScreenContentLambda(DpadAction repository, boolean flag, int shelfIndex, Profile item, int count, String title, SyncState source, boolean enabled, float scale, ModifierCompanion target, ComposableLambda callbacks, int extraIndex, int changedBits) {
        this.repository = repository;
        this.flag = flag;
        this.shelfIndex = shelfIndex;
        this.item = item;
        this.count = count;
        this.title = title;
        this.source = source;
        this.enabled = enabled;
        this.scale = scale;
        this.target = target;
        this.callbacks = callbacks;
        this.extraIndex = extraIndex;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object spacing) {
        Composer nextComposer = (Composer)composer;
        // extraIndex gets its lowest bit set before it goes through updateChangedFlags. For
        // example, 4 becomes 5.
        int repoSource = ComposerUtils.updateChangedFlags(this.extraIndex | 1);
        ComposableLambda min = this.callbacks;
        int max = this.changedBits;
        DpadAction owner = this.repository;
        // The arguments are positional: callbacks follows target, then come the composer and the
        // updated flags, and changedBits is passed unchanged as the final argument.
        ExchangeException.render(owner, this.flag, this.shelfIndex, this.item, this.count, this.title, this.source, this.enabled, this.scale, this.target, min, nextComposer, repoSource, max);
        return Unit.INSTANCE;
    }
}
