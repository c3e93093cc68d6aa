package app.livetv;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Holds the values for one source selector row, and in invoke builds a cached PlaybackResolver passed
 * to androidx.compose.runtime.EffectsKt.LaunchedEffect with a key array of current state values. Fields are final and stored by reference
 * without copies, so activeIds and cache stay shared with the caller.
 */
public final class SourceSelectorContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final CategoryTree item;
    public final boolean isMuted;
    public final boolean isSelected;
    public final androidx.compose.runtime.MutableState quality;
    public final boolean isEnabled;
    public final androidx.compose.runtime.MutableState volumeState;
    public final androidx.compose.runtime.MutableState muteState;
    public final androidx.compose.runtime.MutableState pipState;
    public final Set activeIds;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState progressFlow;
    public final androidx.compose.runtime.MutableState durationState;
    public final kotlin.jvm.functions.Function1 footerView;
    public final LiveTvCache playerConfig;
    public final androidx.compose.runtime.MutableState sourceText;
    public final boolean isHighlighted;
    public final EnrichedChannel primaryItem;
    public final EnrichedChannel secondaryItem;
    public final androidx.compose.runtime.MutableState leadingState;
    public final androidx.compose.runtime.MutableState trailingState;
    public final androidx.compose.runtime.MutableState centerState;
    public final androidx.compose.runtime.MutableState endState;
    public final LinkedHashMap cache;
    public final androidx.compose.runtime.MutableState hintText;

    public SourceSelectorContent(String label, CategoryTree item, boolean isMuted, boolean isSelected,
                                    androidx.compose.runtime.MutableState quality, boolean isEnabled,
                                    androidx.compose.runtime.MutableState volumeState, androidx.compose.runtime.MutableState muteState,
                                    androidx.compose.runtime.MutableState pipState, Set activeIds,
                                    androidx.compose.runtime.MutableState titleState,
                                    androidx.compose.runtime.MutableState subtitleState,
                                    androidx.compose.runtime.MutableState progressFlow, androidx.compose.runtime.MutableState durationState,
                                    kotlin.jvm.functions.Function1 footerView, LiveTvCache playerConfig,
                                    androidx.compose.runtime.MutableState sourceText, boolean isHighlighted,
                                    EnrichedChannel primaryItem, EnrichedChannel secondaryItem,
                                    androidx.compose.runtime.MutableState leadingState, androidx.compose.runtime.MutableState trailingState,
                                    androidx.compose.runtime.MutableState centerState, androidx.compose.runtime.MutableState endState,
                                    LinkedHashMap cache, androidx.compose.runtime.MutableState hintText) {
        this.label = label;
        this.item = item;
        this.isMuted = isMuted;
        this.isSelected = isSelected;
        this.quality = quality;
        this.isEnabled = isEnabled;
        this.volumeState = volumeState;
        this.muteState = muteState;
        this.pipState = pipState;
        this.activeIds = activeIds;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.progressFlow = progressFlow;
        this.durationState = durationState;
        this.footerView = footerView;
        this.playerConfig = playerConfig;
        this.sourceText = sourceText;
        this.isHighlighted = isHighlighted;
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.leadingState = leadingState;
        this.trailingState = trailingState;
        this.centerState = centerState;
        this.endState = endState;
        this.cache = cache;
        this.hintText = hintText;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        int flags = ((Number) changed).intValue();
        // Skip recomposition when nothing changed and skipping is allowed
        if ((flags & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // volumeState must hold an app.sync.ChannelSnapshot whose current is non-null.
            // Otherwise the cast or the getPrimaryText/getSecondaryText calls throw.
            Boolean active = ((app.sync.ChannelSnapshot) volumeState.getValue()).active;
            String primaryText = ((app.sync.ChannelSnapshot) volumeState.getValue()).current.getPrimaryText();
            String secondaryText = ((app.sync.ChannelSnapshot) volumeState.getValue()).current.getSecondaryText();
            String source = (String) sourceText.getValue();
            // Only the item count goes into the keys. Replacing entries in the list without
            // changing its size leaves this key unchanged. quality must hold an ItemSelection with
            // a non-null items list.
            Integer size = ((ItemSelection) quality.getValue()).items.size();
            Boolean muted = (Boolean) muteState.getValue();
            Boolean pip = (Boolean) pipState.getValue();
            Object[] keys = {active, primaryText, secondaryText, label, source, item, isMuted, isSelected, size,
                    muted, pip, isEnabled};
            composer2.startReplaceGroup(829522508);
            // Uses | so every check runs. cache and hintText are given to PlaybackResolver but not
            // checked here, so a difference only in them does not rebuild it.
            boolean updated = composer2.changed(volumeState) | composer2.changed(muteState) | composer2.changed(isEnabled)
                    | composer2.changed(pipState) | composer2.changedInstance(item) | composer2.changed(quality) | composer2.changed(label)
                    | composer2.changed(activeIds) | composer2.changed(titleState) | composer2.changed(subtitleState)
                    | composer2.changed(progressFlow) | composer2.changed(durationState) | composer2.changed(footerView)
                    | composer2.changedInstance(playerConfig) | composer2.changed(sourceText) | composer2.changed(isHighlighted)
                    | composer2.changed(isMuted) | composer2.changed(isSelected) | composer2.changed(primaryItem)
                    | composer2.changed(secondaryItem) | composer2.changed(leadingState) | composer2.changed(trailingState)
                    | composer2.changed(centerState) | composer2.changed(endState);
            Object newObj = composer2.rememberedValue();
            // The resolver is rebuilt only when a check reported a change or rememberedValue() returned
            // androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise the stored one is reused.
            if (updated || newObj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Positional: several booleans and androidx.compose.runtime.MutableState states sit next to each other, so
                // swapping two of them compiles silently.
                PlaybackResolver resolver = new PlaybackResolver(isEnabled, item, quality, label, cache, isMuted,
                        isSelected, secondaryItem, volumeState, muteState, pipState, activeIds, titleState,
                        subtitleState, progressFlow, durationState, footerView, playerConfig, isHighlighted,
                        sourceText, primaryItem, hintText, leadingState, trailingState, centerState, endState, null);
                composer2.updateRememberedValue(resolver);
                newObj = resolver;
            }
            kotlin.jvm.functions.Function2 block = (kotlin.jvm.functions.Function2) newObj;
            composer2.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, block, composer2, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
