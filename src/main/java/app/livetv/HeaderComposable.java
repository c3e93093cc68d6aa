/*
 * Composable body for a header that launches a ProviderSelectionCoroutine as a keyed effect. On
 * each recomposition it collects effect keys: the current name and subtitle values, the title, the
 * two flags and the channel list. It reuses the coroutine held in the composer's remembered slot
 * or creates a new one, then passes the keys and the coroutine to ComposerUtils.runEffect.
 */
package app.livetv;

import app.core.Unit;
import app.lambda.Function2;
import app.runtime.Composer;
import app.runtime.ComposerCompanion;
import app.runtime.ComposerUtils;
import app.runtime.MutableState;
import app.runtime.MutableState2;
import app.sync.ChannelSnapshot;

public final class HeaderComposable implements Function2 {

    public final String title;

    public final boolean isLive;

    public final boolean isFavorite;

    public final MutableState nameState;

    public final MutableState subtitleState;

    public final LiveTvCache actions;

    public final MutableState2 channelState;

    public final MutableState queryState;

    public HeaderComposable(
            final String title,
            final boolean isLive,
            final boolean isFavorite,
            final MutableState nameState,
            final MutableState subtitleState,
            final LiveTvCache actions,
            final MutableState2 channelState,
            final MutableState queryState
    )
    {
        this.title = title;
        this.isLive = isLive;
        this.isFavorite = isFavorite;
        this.nameState = nameState;
        this.subtitleState = subtitleState;
        this.actions = actions;
        this.channelState = channelState;
        this.queryState = queryState;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The body is skipped only when the low two bits of the flags equal 2 and the composer
        // allows skipping. Flags 6 (binary 110) have low bits 2 and can skip; flags 3 cannot, so
        // the body runs even when skipping is possible.
        if ((((Number) p2).intValue() & 3) != 2 || !composer.isSkipping()) {
            Object input = nameState.getValue();
            Object input2 = subtitleState.getValue();
            Object input3 = isLive;
            Object input4 = isFavorite;
            Object input5 = ((ChannelSnapshot) channelState.getValue()).channels.toList();
            Object[] keys = new Object[]{input, input2, title, input3, input4, input5};
            composer.startReplaceGroup(826756463);
            // The non-short-circuit | makes every changed call run, even after one has already
            // returned true. queryState and title are not among them, so a change to only those
            // reuses the remembered coroutine object.
            boolean invalid = composer.changed(nameState) | composer.changed(subtitleState) | composer.changed(isLive) | composer.changedInstance(actions) | composer.changed(channelState) | composer.changed(isFavorite);
            Object obj = composer.rememberedValue();
            // The remembered instance is reused only when nothing checked has changed and the slot
            // already holds a value. Otherwise a fresh coroutine is built with a null
            // continuation, stored, and used for the effect.
            if (!invalid && obj != ComposerCompanion.Empty) {
                composer.endReplaceGroup(false);
                ComposerUtils.runEffect(
                        keys,
                        (Function2) obj,
                        composer
                );
            } else {
                Object created = new app.livetv.ProviderSelectionCoroutine(
                        isLive,
                        nameState,
                        subtitleState,
                        queryState,
                        actions,
                        isFavorite,
                        channelState,
                        null
                );
                composer.updateRememberedValue(created);
                composer.endReplaceGroup(false);
                ComposerUtils.runEffect(
                        keys,
                        (Function2) created,
                        composer
                );
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
