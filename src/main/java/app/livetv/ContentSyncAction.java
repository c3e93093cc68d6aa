/*
 * Composable restart callback that calls VariantPicker again with the channel, inputs, key, two
 * sets, action and summary function captured at construction. The composer supplies a Composer and
 * a changed value. Instead of that incoming value, the captured changed bits, with the lowest bit
 * set, go through updateChangedFlags. All three variant branches make the same call.
 */
package app.livetv;

import app.compose.runtime.Composer;
import app.compose.runtime.ComposerUtils;
import app.core.Unit;
import app.function.Action;
import app.function.Function1;
import app.function.Function2;
import java.util.List;
import java.util.Set;

public final class ContentSyncAction implements Function2 {
    public final int variant;
    public final EnrichedChannel $ttl;
    public final List $inputs;
    public final String $tmdbKey;
    public final Set $content;
    public final Set $traktClientId;
    public final Action $required;
    public final Function1 $mediaSummary;
    /**
     * Changed bits of the original call, taken from the constructor's changed argument.
     */
    public final int $$default;

    /**
     * Constructor order differs from the field order: the final int selects the branch, and the
     * int before it supplies the changed bits.
     */
    public ContentSyncAction(EnrichedChannel ttl, List list, String str, Set content, Set traktClientId, Action required, Function1 mediaSummary, int changed, int variant) {
        this.variant = variant;
        this.$ttl = ttl;
        this.$inputs = list;
        this.$tmdbKey = str;
        this.$content = content;
        this.$traktClientId = traktClientId;
        this.$required = required;
        this.$mediaSummary = mediaSummary;
        this.$$default = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // OR-ing with 1 sets the lowest bit before updateChangedFlags runs; for example, a
                // captured value of 6 becomes 7.
                ChannelVariantsKt.VariantPicker(this.$ttl, this.$inputs, this.$tmdbKey, this.$content, this.$traktClientId, this.$required, this.$mediaSummary, composer, ComposerUtils.updateChangedFlags(this.$$default | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ChannelVariantsKt.VariantPicker(this.$ttl, this.$inputs, this.$tmdbKey, this.$content, this.$traktClientId, this.$required, this.$mediaSummary, composer2, ComposerUtils.updateChangedFlags(this.$$default | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ChannelVariantsKt.VariantPicker(this.$ttl, this.$inputs, this.$tmdbKey, this.$content, this.$traktClientId, this.$required, this.$mediaSummary, composer3, ComposerUtils.updateChangedFlags(this.$$default | 1));
                return Unit.INSTANCE;
        }
    }
}
